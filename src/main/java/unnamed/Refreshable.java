/*
 * Shared state for insets handling: public mutable fields that the listener reads and writes
 * directly, plus one abstract refresh that every subclass must supply.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The parts of an AppCompat delegate that the window insets listener (MultiRoleHolder role 4)
 * uses: the sub decor, the action mode bar, the status guard view and reusable rects; refresh is
 * left to the delegate.
 */
public abstract class Refreshable {
    public Context context;
    public ViewGroup subDecor;
    public View actionModeView;
    public View statusGuard;
    public Rect insetsRect;
    public Rect localInsetsRect;
    public boolean overlayActionMode;

    public abstract void refresh();
}
