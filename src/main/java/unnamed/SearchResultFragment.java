/*
 * Loads search results one page at a time on a single background thread. loadNextPage checks the
 * loading and total guards, runs the suspend fetch under runBlocking, and posts whatever comes
 * back to the main thread. There onPageLoaded appends the rows, updates total and shows any error.
 * Requests come only from onCreateView and the scroll listener. logs, total and loading are only
 * read and written on the main thread; the worker sees just the copied offset and key.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aisecure.plus.R;
import com.velveza.aisecure.plus.event.log.data.LogData;
import com.velveza.aisecure.plus.event.log.data.LogListContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Results of an event-log search (argument "bundle_search_key"): the NAS log entries whose name
 * matches the key (NasPackageRouter.fetchNasData), loaded a page at a time as the list is
 * scrolled to its end. Errors show their code and message.
 */
public final class SearchResultFragment extends Fragment {
    /**
     * Number of entries asked for per request.
     */
    public static final int PAGE_SIZE = 50;

    /**
     * Backing list of the adapter, read directly by LogAdapter; it only grows, in onPageLoaded.
     */
    private final List<LogData> logs = new ArrayList<>();
    /**
     * A single thread, so requests never overlap on the worker side.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LogAdapter logAdapter = new LogAdapter();
    private String searchKey = "";
    /**
     * -1 until the first answer arrives; while it is negative, loadNextPage has no end to stop at.
     */
    private int total = -1;
    /**
     * Set while a request is in flight, so the many scroll events it triggers don't start more
     * requests.
     */
    private boolean loading;
    private ProgressBar progress;
    private TextView emptyText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_search_result, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchKey = arguments.getString("bundle_search_key", "");
        }
        progress = root.findViewById(R.id.progress);
        emptyText = root.findViewById(R.id.empty_text);
        final RecyclerView list = root.findViewById(R.id.search_result_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext());
        list.setLayoutManager(layoutManager);
        list.setAdapter(logAdapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The next page is asked for when the last row comes into view.
                if (layoutManager.findLastVisibleItemPosition() >= logs.size() - 1) {
                    loadNextPage();
                }
            }
        });
        // The first page is asked for as soon as the view exists, before any scrolling.
        loadNextPage();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupts a request still running; a page posted after this is dropped by the isAdded
        // check in onPageLoaded.
        executor.shutdownNow();
    }

    private void loadNextPage() {
        // Example: with total 120 and 120 rows loaded nothing more is asked for; with total still
        // -1 a request is always allowed.
        if (loading || (total >= 0 && logs.size() >= total)) {
            return;
        }
        loading = true;
        progress.setVisibility(View.VISIBLE);
        // The log API counts entries from 1.
        final int offset = logs.size() + 1;
        // Example: with 100 rows loaded the request asks for entries 101 to 150; offset and key
        // are final locals so the worker gets fixed values.
        final String key = searchKey;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    final NasPackageRouter router = new NasPackageRouter();
                    // runBlocking keeps the executor thread busy until fetchNasData completes, so
                    // the suspend call can be made from plain Java; any exception becomes an
                    // ApiError with code 9013 and the exception's message.
                    result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                            (scope, continuation) -> router.fetchNasData(offset, PAGE_SIZE, key, continuation));
                } catch (Exception e) {
                    result = new ApiError(9013, e.getMessage());
                }
                final Object page = result;
                // The answer goes back to the main thread because the views, logs and the guard
                // fields are handled there.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPageLoaded(page);
                    }
                });
            }
        });
    }

    private void onPageLoaded(Object result) {
        // Cleared before the isAdded check, so the guard never stays set after a request ends,
        // even when the fragment has gone.
        loading = false;
        if (!isAdded()) {
            return;
        }
        progress.setVisibility(View.GONE);
        if (result instanceof ApiSuccess) {
            // A success here always carries a LogListContent, so its data is cast straight to
            // that.
            LogListContent content = (LogListContent) ((ApiSuccess) result).getData();
            // Taken from every page, so the latest count from the server decides when paging
            // stops.
            total = content.getTotal();
            List<LogData> page = content.getList();
            if (page == null || page.isEmpty()) {
                // Nothing more to come, whatever the total said.
                total = logs.size();
            } else {
                // Example: with 50 rows shown and a page of 50, rows 50 to 99 are reported as
                // inserted.
                int start = logs.size();
                logs.addAll(page);
                logAdapter.notifyItemRangeInserted(start, page.size());
            }
        } else if (result instanceof ApiError) {
            // Setting total to the current count stops further paging after an error, so scrolling
            // won't repeat the failed request.
            total = logs.size();
            ErrorDialogs.show(requireContext(), ((ApiError) result).getCode(), ((ApiError) result).getMessage());
        }
        // The empty text shows only when no row has been loaded at all, whatever the answer was.
        emptyText.setVisibility(logs.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** One log row: name, time and description. */
    private final class LogAdapter extends RecyclerView.Adapter<LogAdapter.Holder> {
        final class Holder extends RecyclerView.ViewHolder {
            final TextView name;
            final TextView time;
            final TextView description;

            Holder(View view) {
                super(view);
                name = view.findViewById(R.id.log_name);
                time = view.findViewById(R.id.log_time);
                description = view.findViewById(R.id.log_description);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            LogData log = logs.get(position);
            holder.name.setText(log.getName());
            holder.time.setText(log.getTime());
            holder.description.setText(log.getDescription());
        }

        @Override
        public int getItemCount() {
            return logs.size();
        }
    }
}
