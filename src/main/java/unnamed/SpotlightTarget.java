/*
 * Immutable step data read by Spotlight.next. A null anchor gives no hole, and a null onClick
 * makes a tap advance to the next step.
 */
package unnamed;

import android.view.View;

/**
 * One step of a spotlight tour: the view to light up, the explanation shown next to it and the
 * listener run when the user taps the step.
 */
public final class SpotlightTarget {
    public final View anchor;
    public final String text;
    public final View.OnClickListener onClick;

    public SpotlightTarget(View anchor, String text, View.OnClickListener onClick) {
        this.anchor = anchor;
        this.text = text;
        this.onClick = onClick;
    }
}
