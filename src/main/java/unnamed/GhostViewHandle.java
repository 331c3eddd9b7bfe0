/*
 * Declares the two ghost-view operations a transition uses: reserving a view's end of transition
 * in a group, and setting visibility.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A ghost view drawn in an overlay during a transition (androidx.transition's GhostView).
 */
public interface GhostViewHandle {
    void reserveEndViewTransition(View view, ViewGroup group);

    void setVisibility(int visibility);
}
