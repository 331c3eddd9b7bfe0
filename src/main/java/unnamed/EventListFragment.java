package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velveza.aisecure.plus.R;

/**
 * Event tab: a paged list of events with pull-to-refresh and an empty placeholder. The host sets
 * the paging adapter; its load states drive the spinner, the placeholder and the error dialog
 * (ActionDispatcher kind 14).
 */
public class EventListFragment extends Fragment {
    public ListScreenBinding binding;
    public PagingDataAdapter<?, ?> adapter;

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
        if (adapter == null) {
            return;
        }
        RecyclerView list = (RecyclerView) binding.recyclerView;
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        ((SwipeRefreshLayout) binding.refreshLayout).setOnRefreshListener(adapter::refresh);
        adapter.addLoadStateListener((kotlin.jvm.functions.Function1) new ActionDispatcher(14, this));
    }
}
