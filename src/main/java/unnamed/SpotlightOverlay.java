/*
 * A thin wrapper that forwards show, next and finish to one Spotlight. Its Builder turns an
 * OverlayAnimations choice into the fade duration.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The spotlight hint of the app's older screens (server list, old login): a Spotlight tour built
 * with Builder (steps, fade timing, start/end listener). show() starts it; the steps' listeners
 * call next() or finish().
 */
public final class SpotlightOverlay {
    public final Spotlight spotlight;

    public SpotlightOverlay(Spotlight spotlight) {
        this.spotlight = spotlight;
    }

    public void show() {
        spotlight.start();
    }

    public void next() {
        spotlight.next();
    }

    public void finish() {
        spotlight.finish();
    }

    /** Collects the steps, the fade timing and the listener of a SpotlightOverlay. */
    public static final class Builder {
        public final Activity activity;
        public ArrayList<SpotlightTarget> targets = new ArrayList<>();
        public OverlayAnimations animation = OverlayAnimations.DEFAULT;
        public HintListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public SpotlightOverlay build() {
            // A null animation falls back to DEFAULT's duration instead of throwing.
            long duration = animation != null ? animation.duration : OverlayAnimations.DEFAULT.duration;
            // Unlike SpotlightBuilder, this passes the targets list itself, so steps added to this
            // Builder after build() are seen by the tour.
            return new SpotlightOverlay(new Spotlight(activity, targets, duration, listener));
        }
    }
}
