/*
 * Holds the views of a paged list screen, which bind looks up once from a root view.
 */
package unnamed;

import android.view.View;

import com.velveza.aisecure.plus.R;

/**
 * Binding shared by the paged list screens: the pull-to-refresh layout, the list and the empty
 * placeholder (an EmptyViewBinding).
 */
public final class ListScreenBinding {
    public final View root;
    public final Object refreshLayout;
    public final Object recyclerView;
    public final Object emptyHolder;

    public ListScreenBinding(View root, Object refreshLayout, Object recyclerView, Object emptyHolder) {
        this.root = root;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.emptyHolder = emptyHolder;
    }

    /**
     * findViewById gives null when the layout lacks an id; the empty holder is passed through
     * EmptyViewBinding.bind rather than kept as a raw view.
     */
    public static ListScreenBinding bind(View root) {
        return new ListScreenBinding(
                root,
                root.findViewById(R.id.refresh_layout),
                root.findViewById(R.id.recycler_view),
                EmptyViewBinding.bind(root.findViewById(R.id.empty_holder)));
    }
}
