/*
 * Binds a private copy of search records to rows that show each record's content and forward taps
 * and long presses to two public listener fields. setRecords replaces the whole copy and redraws
 * every row; onBindViewHolder installs fresh listeners on each bind that capture that row's
 * record. The listener fields are read at click time, so they can be set or changed after binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.event.log.filter.database.RecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stored search texts on the event-log search screen, newest first. A tap searches the text
 * again; a long press removes it.
 */
public final class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.Holder> {

    /** Told when a record is tapped. */
    public interface OnItemClickListener {
        void onItemClick(RecordEntity record);
    }

    /** Told when a record is long-pressed. */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecordEntity record);
    }

    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;
    /**
     * Owned copy: setRecords copies the caller's entries in, so later changes to the caller's list
     * do not show until the next call.
     */
    private final List<RecordEntity> records = new ArrayList<>();

    /** One record row. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView content;

        public Holder(View view) {
            super(view);
            content = view.findViewById(R.id.record_content);
        }
    }

    /** Replaces the shown records. */
    public void setRecords(List<RecordEntity> newRecords) {
        records.clear();
        // A null list leaves the adapter empty instead of failing.
        if (newRecords != null) {
            records.addAll(newRecords);
        }
        // Every row is rebound, as no per-item change is computed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final RecordEntity record = records.get(position);
        holder.content.setText(record.content);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(record);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener the long press returns false, so it is not consumed and the
                // view's normal handling goes on.
                return onItemLongClickListener != null && onItemLongClickListener.onItemLongClick(record);
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
