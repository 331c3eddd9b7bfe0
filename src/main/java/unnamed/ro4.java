/*
 * An abstract base: subclasses supply w(), while q is a public settable field.
 */
package unnamed;

import android.view.View;

/** Holder read by MultiActionRunnable#7, #11 and #12: q is its listener, w() its view. */
public abstract class ro4 {
    public Object q;

    public abstract View w();
}
