package com.velveza.aisecure.plus.event.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.event.notification.data.NotificationEventData;

import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.ListScreenBinding;

/**
 * Results of an event search (extras BUNDLE_CAMERA_NAME, bundle_date, bundle_event_type). The found
 * events arrive through ActionDispatcher kind 16 and NotificationEventLoader fills resultAdapter;
 * the empty placeholder shows when nothing matched.
 */
public final class NotificationEventSearchResultActivity extends AppCompatActivity {
    public static final int MARKER = 0;
    public static final int DEFAULT_FLAG = 0;

    public ListScreenBinding binding;
    public final Lazy<ResultAdapter> resultAdapter = LazyKt.lazy(ResultAdapter::new);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_event_search_result);
        binding = ListScreenBinding.bind(findViewById(android.R.id.content));
        RecyclerView list = (RecyclerView) binding.recyclerView;
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(resultAdapter.getValue());
    }

    /** One row per event: camera name and start date. */
    public static final class ResultAdapter extends PagingDataAdapter<NotificationEventData, RecyclerView.ViewHolder> {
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

        public ResultAdapter() {
            super(DIFF);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NotificationEventData item = getItem(position);
            TextView title = holder.itemView.findViewById(android.R.id.text1);
            TextView subtitle = holder.itemView.findViewById(android.R.id.text2);
            title.setText(item == null ? "" : item.getCameraName());
            subtitle.setText(item == null ? "" : item.getStartDate());
        }
    }
}
