/*
 * Static per-view maps with weak keys: an entry goes away once nothing else holds its view
 * strongly.
 */
package unnamed;

import java.util.WeakHashMap;

/**
 * Per-view values kept without holding the views: viewMap holds the last window insets a view was
 * given.
 */
public final class ViewCompat2 {
    public static final WeakHashMap viewMap = new WeakHashMap();
    /** Per-view tags (read by MultiRoleHolder role 4). */
    public static final WeakHashMap viewTags = new WeakHashMap();

    private ViewCompat2() {
    }
}
