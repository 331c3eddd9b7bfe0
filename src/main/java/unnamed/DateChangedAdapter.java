/*
 * Carries only the activity, fixed at construction. DateChangedListener declares no methods, so
 * this class adds no behaviour of its own.
 */
package unnamed;

import com.velveza.aisecure.plus.playback.PlaybackVideoActivity;

/**
 * Day-change listener of PlaybackVideoActivity's timeline; ScrollTimelineView reads the activity to
 * reach its view model.
 */
public final class DateChangedAdapter implements DateChangedListener {
    public final PlaybackVideoActivity activity;

    public DateChangedAdapter(PlaybackVideoActivity activity) {
        this.activity = activity;
    }
}
