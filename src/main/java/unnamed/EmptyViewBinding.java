/*
 * Wraps an inflated placeholder view without looking up any of its children; bind only calls the
 * constructor, so containerView is exactly the view passed in.
 */
package unnamed;

import android.view.View;

/**
 * Binding of the "nothing to show" placeholder included in list screens; containerView is its root.
 */
public final class EmptyViewBinding {
    public final View containerView;

    public EmptyViewBinding(View containerView) {
        this.containerView = containerView;
    }

    public static EmptyViewBinding bind(View view) {
        return new EmptyViewBinding(view);
    }
}
