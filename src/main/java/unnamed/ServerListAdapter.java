/*
 * Flattens two lists into one index space. savedRows and serviceRows each add a header row when
 * their list is not empty, and getItemViewType and getItem map a position back to a header, a
 * saved entity or a service by subtracting those counts. Server and service rows share one holder
 * and are filled differently in onBindViewHolder, depending on the item's type. wakeOnLan does its
 * network work on a new thread and reports the outcome with a toast on the main thread.
 */
package unnamed;

import android.content.Context;
import android.net.nsd.NsdServiceInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.libraryasustorlogin.R;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * Rows of the server list: a "saved servers" header and the saved servers (entities), then a "LAN"
 * header and the NAS services found on the LAN (services). Headers are left out when their part is
 * empty, so with saved servers the first one is at position 1. A saved server with Wake-on-LAN
 * enabled shows the wake icon, which sends the magic packet to its MAC address. A tap on a server
 * or service row hands its item to itemClickListener.
 */
public final class ServerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 0;
    /**
     * TYPE_SERVER and TYPE_SERVICE both get a ServerHolder; only TYPE_HEADER has its own layout.
     */
    public static final int TYPE_SERVER = 1;
    public static final int TYPE_SERVICE = 2;

    public final Context context;
    /**
     * Both lists can be replaced from outside; a null or empty list counts as no rows, and its
     * header is left out too.
     */
    public ArrayList<LoginInfoEntity> entities = new ArrayList<>();
    public ArrayList<NsdServiceInfo> services = new ArrayList<>();
    public ItemClickListener itemClickListener;

    public ServerListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example: three saved servers take four rows, a header and the three servers.
     */
    private int savedRows() {
        return entities == null || entities.isEmpty() ? 0 : entities.size() + 1;
    }

    private int serviceRows() {
        return services == null || services.isEmpty() ? 0 : services.size() + 1;
    }

    @Override
    public int getItemCount() {
        return savedRows() + serviceRows();
    }

    /**
     * Example: with two saved servers and three services, position 0 is a header, 1 and 2 are
     * servers, 3 is a header and 4 to 6 are services, seven rows in all.
     */
    @Override
    public int getItemViewType(int position) {
        int saved = savedRows();
        if (position < saved) {
            return position == 0 ? TYPE_HEADER : TYPE_SERVER;
        }
        return position == saved ? TYPE_HEADER : TYPE_SERVICE;
    }

    /** The saved server, the service, or for a header the header's title string id. */
    public Object getItem(int position) {
        int saved = savedRows();
        if (position < saved) {
            // Example: with saved = 3, position 2 gives entities.get(1) and position 5 gives
            // services.get(1); for a header the string id is returned boxed.
            return position == 0 ? (Object) R.string.saved_servers : entities.get(position - 1);
        }
        return position == saved ? (Object) R.string.lan_servers : services.get(position - saved - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_server_list_header, parent, false));
        }
        // Server and service rows inflate the same layout.
        return new ServerHolder(inflater.inflate(R.layout.item_server_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is captured when the row is bound, so a tap hands over the item that row showed
        // at its last bind.
        Object item = getItem(position);
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).title.setText((Integer) item);
            return;
        }
        ServerHolder row = (ServerHolder) holder;
        // Set again at every bind because holders are reused for other positions.
        row.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, item);
            }
        });
        if (item instanceof LoginInfoEntity) {
            LoginInfoEntity entity = (LoginInfoEntity) item;
            boolean hasDescription = entity.description != null && !entity.description.isEmpty();
            // Name shown: the description if there is one, else the host name, else the host.
            row.name.setText(hasDescription ? entity.description : (entity.hostName != null && !entity.hostName.isEmpty() ? entity.hostName : entity.host));
            // Example: account "admin", host "nas" and port "8000" give "admin@nas:8000"; with a
            // null or empty port the colon is left out.
            row.address.setText(entity.account + "@" + entity.host + (entity.port == null || entity.port.isEmpty() ? "" : ":" + entity.port));
            // Wake-on-LAN counts as on for "1" or for "true" in any case, and only with a
            // non-empty MAC address.
            boolean wow = ("1".equals(entity.enableWow) || "true".equalsIgnoreCase(entity.enableWow))
                    && entity.macAddress != null && !entity.macAddress.isEmpty();
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
            // they show it.
            row.wowIcon.setVisibility(wow ? View.VISIBLE : View.INVISIBLE);
            // The listener is cleared when the icon is hidden, so a reused holder can't wake a
            // server it no longer shows.
            row.wowIcon.setOnClickListener(wow ? v -> wakeOnLan(entity.macAddress) : null);
        } else {
            NsdServiceInfo info = (NsdServiceInfo) item;
            row.name.setText(info.getServiceName());
            // A service with no host set shows an empty address.
            row.address.setText(info.getHost() != null ? info.getHost().getHostAddress() : "");
            row.wowIcon.setVisibility(View.INVISIBLE);
            row.wowIcon.setOnClickListener(null);
        }
    }

    /**
     * Sends the Wake-on-LAN magic packet (6 x 0xFF, then the MAC 16 times) by UDP broadcast to
     * port 9, for each MAC of the comma-separated list.
     */
    public void wakeOnLan(String macArray) {
        // Only the application context goes to the background thread, which uses it for the toast.
        Context appContext = context.getApplicationContext();
        // Socket work runs off the main thread, since Android does not allow network calls there.
        new Thread(() -> {
            boolean sent = false;
            for (String mac : macArray.split(",")) {
                // Separators such as colons or dashes are stripped; a part that doesn't leave
                // exactly 12 hex digits is skipped.
                String hex = mac.replaceAll("[^0-9A-Fa-f]", "");
                if (hex.length() != 12) {
                    continue;
                }
                // 6 + 16 × 6 = 102 bytes: six 0xFF bytes followed by the six MAC bytes sixteen
                // times.
                byte[] packet = new byte[6 + 16 * 6];
                for (int i = 0; i < 6; i++) {
                    packet[i] = (byte) 0xFF;
                }
                for (int i = 6; i < packet.length; i++) {
                    // b cycles through 0 to 5; for example i = 13 gives b = 1, the MAC's second
                    // byte, read from hex digits 2 and 3.
                    int b = (i - 6) % 6;
                    packet[i] = (byte) Integer.parseInt(hex.substring(b * 2, b * 2 + 2), 16);
                }
                // Each MAC gets its own socket, which is closed after its one send.
                try (DatagramSocket socket = new DatagramSocket()) {
                    socket.setBroadcast(true);
                    socket.send(new DatagramPacket(packet, packet.length, InetAddress.getByName("255.255.255.255"), 9));
                    // One successful send is enough for the success toast, even if other MACs
                    // failed or were skipped.
                    sent = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            boolean result = sent;
            // A single toast reports on all MACs; it is posted to the main looper because the
            // worker thread has no looper.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() ->
                    Toast.makeText(appContext, result ? R.string.wake_on_lan_sent : R.string.wake_on_lan_failed, Toast.LENGTH_SHORT).show());
        }).start();
    }

    /**
     * Holder for header rows, which only show a title.
     */
    static final class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;

        HeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textView_header);
        }
    }

    /**
     * Holder shared by saved-server and LAN-service rows.
     */
    static final class ServerHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        final ImageView wowIcon;

        ServerHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textView_server_name);
            address = itemView.findViewById(R.id.textView_server_address);
            wowIcon = itemView.findViewById(R.id.imageView_wow_icon);
        }
    }
}
