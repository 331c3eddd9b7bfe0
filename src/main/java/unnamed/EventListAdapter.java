/*
 * Paged adapter for the event tab that draws date headers without adding separate header items. In
 * onBindViewHolder each row compares its day with the row above it, read through peek. When the
 * day differs, the row shows a header and counts that day's events across the loaded snapshot. day
 * extracts the date prefix used for both checks.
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
import com.velveza.aisecure.plus.event.notification.data.NotificationEventData;

import java.util.List;

/**
 * Rows of the event tab (items of NotificationPagingSource, newest date first): the first event of
 * a date carries the date header with the date's event count, every row the camera, the type and
 * the time. A tap opens the event's clip (EventListFragment.openEvent).
 */
public final class EventListAdapter extends PagingDataAdapter<Object, EventListAdapter.Holder> {
    private static final DiffUtil.ItemCallback<Object> DIFF = new DiffUtil.ItemCallback<Object>() {
        @Override
        public boolean areItemsTheSame(@NonNull Object a, @NonNull Object b) {
            // Items are typed Object but cast to NotificationEventData here and in
            // onBindViewHolder, so only event objects may be submitted; any other type throws
            // ClassCastException.
            return ((NotificationEventData) a).getId() == ((NotificationEventData) b).getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull Object a, @NonNull Object b) {
            return a.equals(b);
        }
    };

    public final EventListFragment fragment;

    public EventListAdapter(EventListFragment fragment) {
        super(DIFF);
        this.fragment = fragment;
    }

    /** One event row, with its date header. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView date;
        public final TextView camera;
        public final TextView type;
        public final TextView time;

        public Holder(View view) {
            super(view);
            date = view.findViewById(R.id.event_date);
            camera = view.findViewById(R.id.event_camera);
            type = view.findViewById(R.id.event_type);
            time = view.findViewById(R.id.event_time);
        }
    }

    /** The date part of "yyyy-MM-dd HH:mm:ss". */
    static String day(NotificationEventData e) {
        String s = e.getStartDate() == null ? "" : e.getStartDate();
        // The result is the first ten characters, and a shorter string is returned whole. A null
        // start date becomes "", so all dateless events share one header.
        return s.length() >= 10 ? s.substring(0, 10) : s;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final NotificationEventData item = (NotificationEventData) getItem(position);
        if (item == null) {
            return;
        }
        String day = day(item);
        // peek reads the previous item without triggering a page load, unlike getItem, so deciding
        // on a header never fetches data. A previous row that is not loaded yet (null) also leads
        // to a header.
        Object previous = position > 0 ? peek(position - 1) : null;
        if (previous == null || !day.equals(day((NotificationEventData) previous))) {
            // A date's events arrive in one page, so the loaded items hold all of them.
            int count = 0;
            // getItems leaves out placeholders, so every element can be cast. The loop walks all
            // loaded events, so each header row costs one pass over them.
            List<Object> loaded = snapshot().getItems();
            for (Object o : loaded) {
                if (day.equals(day((NotificationEventData) o))) count++;
            }
            holder.date.setText(day + " (" + count + ")");
            holder.date.setVisibility(View.VISIBLE);
        } else {
            holder.date.setVisibility(View.GONE);
        }
        holder.camera.setText(item.getCameraName());
        holder.type.setText(item.getType());
        String start = item.getStartDate() == null ? "" : item.getStartDate();
        // The time is everything from index 11 on, so a 19-character start value shows its last 8
        // characters; a string of 11 characters or fewer is shown whole.
        holder.time.setText(start.length() > 11 ? start.substring(11) : start);
        // The lambda captures this row's item, so a rebind after recycling replaces it.
        holder.itemView.setOnClickListener(v -> fragment.openEvent(item));
    }
}
