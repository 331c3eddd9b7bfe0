/*
 * Adapter with one row per entity, where selection lives on each entity's selected flag and not in
 * the adapter. getSelectedItems reads those flags and onBindViewHolder shows them only in
 * selection mode. Clicks and long clicks are handed to the listeners along with the entity.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.libraryasustorlogin.R;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

import java.util.ArrayList;

/**
 * Rows of the server manager: one per saved server. In selection mode each row shows a check box
 * that follows the entity's selected flag; the activity flips the flag on tap.
 */
public final class ServerManagerAdapter extends RecyclerView.Adapter<ServerManagerAdapter.Holder> {
    public final Context context;
    public ArrayList<LoginInfoEntity> entities = new ArrayList<>();
    /**
     * When false, check boxes are hidden and show unchecked, whatever the flags say.
     */
    public boolean selectionMode;
    public ItemClickListener itemClickListener;
    public ItemLongClickListener itemLongClickListener;

    public ServerManagerAdapter(Context context) {
        this.context = context;
    }

    /** The flagged servers, in list order; empty when none is flagged. */
    public ArrayList<LoginInfoEntity> getSelectedItems() {
        // A new list on every call, built in list order; a null entity list gives an empty result.
        ArrayList<LoginInfoEntity> selected = new ArrayList<>();
        if (entities != null) {
            for (LoginInfoEntity entity : entities) {
                if (entity.selected) {
                    selected.add(entity);
                }
            }
        }
        return selected;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return entities == null ? 0 : entities.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LoginInfoEntity entity = entities.get(position);
        boolean hasDescription = entity.description != null && !entity.description.isEmpty();
        // Name shown: the description if there is one, else the host name, else the host.
        holder.name.setText(hasDescription ? entity.description : (entity.hostName != null && !entity.hostName.isEmpty() ? entity.hostName : entity.host));
        // Example: account "admin", host "nas" and no port give "admin@nas".
        holder.address.setText(entity.account + "@" + entity.host + (entity.port == null || entity.port.isEmpty() ? "" : ":" + entity.port));
        holder.check.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // Flags left set from an earlier selection never show checked outside selection mode.
        holder.check.setChecked(selectionMode && entity.selected);
        // Set again at every bind because holders are reused; the entity captured is the one bound
        // to this row.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, entity);
            }
        });
        // With no long-click listener this returns false, so the long press is not consumed.
        holder.itemView.setOnLongClickListener(v -> itemLongClickListener != null && itemLongClickListener.onItemLongClick(v, entity));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final CheckBox check;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textView_server_name);
            address = itemView.findViewById(R.id.textView_server_address);
            check = itemView.findViewById(R.id.checkBox_select);
            // Taps go to the row, which flips the flag through the activity.
            check.setClickable(false);
        }
    }
}
