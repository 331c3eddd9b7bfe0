/*
 * A mutable builder whose build() snapshots the current fields into a Spotlight.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Collects the steps, fade duration and start/end listener of a spotlight tour over an activity.
 */
public final class SpotlightBuilder {
    public final Activity activity;
    /** SpotlightTarget steps, shown in list order. */
    public ArrayList targets = new ArrayList();
    /** Fade-in/out time of the overlay in ms. */
    public long duration = 1000L;
    public HintListener listener;

    public SpotlightBuilder(Activity activity) {
        this.activity = activity;
    }

    public Spotlight build() {
        // The targets are copied, so later adds to the builder do not change a built tour. A
        // non-SpotlightTarget element throws ClassCastException when its step is shown.
        return new Spotlight(activity, new ArrayList<SpotlightTarget>(targets), duration, listener);
    }
}
