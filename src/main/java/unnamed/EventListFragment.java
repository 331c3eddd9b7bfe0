/*
 * Builds its adapter and pager once, in the first onViewCreated, and reattaches them to each new
 * view. Paged data flows from NotificationPagingSource through the Pager's LiveData into
 * EventListAdapter, observed with the view lifecycle. Taps reach openEvent, which looks up the
 * record location in a coroutine of EventViewModel before ActionHandler opens the clip. The
 * options menu adds the entry that opens the filter screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingDataAdapter;
import androidx.paging.PagingLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.event.EventFilterActivity;
import com.velveza.aisecure.plus.event.notification.data.NotificationEventData;

/**
 * Event tab of the main screen: the NAS's events day by day (NotificationPagingSource), with
 * pull-to-refresh and an empty placeholder; the load states drive the spinner, the placeholder and
 * the error dialog (ActionDispatcher kind 14). A tap opens the event's clip (ActionHandler kind
 * 2); the filter action opens the event search (EventFilterActivity).
 */
public class EventListFragment extends Fragment {
    public ListScreenBinding binding;
    public PagingDataAdapter<?, ?> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's menu callbacks are not invoked, and the filter entry is
        // never added.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_event_list, container, false);
        binding = ListScreenBinding.bind(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is a field of the fragment, which outlives its view, so a recreated view
        // reuses the same adapter and pager instead of starting a new load.
        if (adapter == null) {
            // The tab's own list: one page per run of whole dates.
            EventListAdapter events = new EventListAdapter(this);
            adapter = events;
            // The page size of 20 is a hint. The factory builds a new NotificationPagingSource for
            // every load and every refresh, since a paging source cannot be reused once it has
            // been invalidated.
            Pager<Integer, Object> pager = new Pager<>(new PagingConfig(20), NotificationPagingSource::new);
            PagingLiveData.getLiveData(pager).observe(getViewLifecycleOwner(),
                    data -> events.submitData(getViewLifecycleOwner().getLifecycle(), data));
        }
        RecyclerView list = (RecyclerView) binding.recyclerView;
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        ((SwipeRefreshLayout) binding.refreshLayout).setOnRefreshListener(adapter::refresh);
        // Every load-state change of the adapter is passed to ActionDispatcher kind 14 together
        // with this fragment.
        adapter.addLoadStateListener((kotlin.jvm.functions.Function1) new ActionDispatcher(14, this));
    }

    /** Opens the event's clip once the record location is known (ActionHandler kind 2). */
    public void openEvent(NotificationEventData event) {
        String pushUrl = event.getPushUrl();
        // An event without a PushURL cannot be opened, so the tap is ignored before any view model
        // or coroutine is created.
        if (pushUrl == null || pushUrl.length() == 0) {
            return;
        }
        // The view model is scoped to this fragment, so every tap gets the same instance, and its
        // viewModelScope cancels the launched work when the view model is cleared.
        EventViewModel viewModel = new ViewModelProvider(this).get(EventViewModel.class);
        ActionHandler handler = new ActionHandler(2, this, event);
        // From Java, launch takes the scope, the context, the start mode and the suspend block.
        // The lambda adapts PushUrlTask's two-value callback to ActionHandler.invoke.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new PushUrlTask(viewModel, (first, second) -> handler.invoke(first, second), null));
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The item is added in code, so it needs no menu resource. SHOW_AS_ACTION_IF_ROOM puts it
        // in the toolbar when there is space and in the overflow menu otherwise.
        menu.add(Menu.NONE, R.id.menu_event_filter, Menu.NONE, R.string.filter)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_event_filter) {
            startActivity(new Intent(requireContext(), EventFilterActivity.class));
            return true;
        }
        // Every other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
