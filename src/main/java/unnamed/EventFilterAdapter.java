/*
 * Paged RecyclerView adapter for the events shown on the result screen. The screen submits pages
 * as PagingData, and DIFF decides which rows change between submissions. onCreateViewHolder
 * inflates item_event_filter, and onBindViewHolder fills the three text fields and sends each
 * row's tap to one shared listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.event.EventFilterResultActivity;
import com.velveza.aisecure.plus.event.notification.data.NotificationEventData;

/**
 * Rows of the event search result: type, camera and start date of each event. A tap opens the
 * event's clip through the screen's EventClickListener (MultiTaskListener.openPushUrl).
 */
public final class EventFilterAdapter extends PagingDataAdapter<NotificationEventData, EventFilterAdapter.Holder> {
    /**
     * Rows are matched by event id and redrawn only when the events differ by equals, so
     * resubmitting an identical list causes no rebinds.
     */
    private static final DiffUtil.ItemCallback<NotificationEventData> DIFF = new DiffUtil.ItemCallback<NotificationEventData>() {
        @Override
        public boolean areItemsTheSame(@NonNull NotificationEventData a, @NonNull NotificationEventData b) {
            return a.getId() == b.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull NotificationEventData a, @NonNull NotificationEventData b) {
            return a.equals(b);
        }
    };

    public final EventClickListener listener;

    public EventFilterAdapter(EventFilterResultActivity activity) {
        super(DIFF);
        // The adapter creates one listener here and every row reuses it; binding a row allocates
        // only the small click wrapper.
        this.listener = new MultiTaskListener(0, activity);
    }

    /** One event row. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView type;
        public final TextView camera;
        public final TextView time;

        public Holder(View view) {
            super(view);
            type = view.findViewById(R.id.event_type);
            camera = view.findViewById(R.id.event_camera);
            time = view.findViewById(R.id.event_time);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final NotificationEventData item = getItem(position);
        // getItem gives null for a placeholder whose page is not loaded yet. Such a holder keeps
        // whatever text it showed before.
        if (item == null) {
            return;
        }
        holder.type.setText(item.getType());
        holder.camera.setText(item.getCameraName());
        holder.time.setText(item.getStartDate());
        // The click handler captures this item, so a rebind after recycling replaces it, and a tap
        // always opens the event the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openPushUrl(item);
            }
        });
    }
}
