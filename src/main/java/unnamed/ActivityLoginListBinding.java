/*
 * Holds the server-list screen's toolbar and RecyclerView under a LinearLayout root, set once in
 * the constructor; getRoot returns that root.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of layout activity_login_list: root LinearLayout, toolbar (custom_toolbar) and the
 * server list (recyclerView_serverList).
 */
public final class ActivityLoginListBinding {
    public final LinearLayout rootView;
    public final Toolbar customToolbar;
    /**
     * The binding sets neither an adapter nor a layout manager; the screen must supply both.
     */
    public final RecyclerView recyclerViewServerList;

    public ActivityLoginListBinding(LinearLayout rootView, Toolbar customToolbar, RecyclerView recyclerViewServerList) {
        this.rootView = rootView;
        this.customToolbar = customToolbar;
        this.recyclerViewServerList = recyclerViewServerList;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
