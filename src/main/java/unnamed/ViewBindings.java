package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lookup used by the generated layout bindings: finds a required child view by id.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    /** Searches only below root (root itself is not matched); null when absent. */
    public static <T extends View> T findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
