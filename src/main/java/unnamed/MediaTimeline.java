/*
 * Forwards every timeline call to the wrapped media3 Timeline. It adds a getWindow overload that
 * fills the media3 window held inside a TimelineWindow.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.ForwardingTimeline;

/** The player's timeline, readable with a {@link TimelineWindow} that carries a {@link MediaEntry}. */
public final class MediaTimeline extends ForwardingTimeline {

    public MediaTimeline(Timeline timeline) {
        super(timeline);
    }

    /** The given timeline as a MediaTimeline (itself when it already is one). */
    public static MediaTimeline of(Timeline timeline) {
        // Avoids wrapping twice: a MediaTimeline is returned as is, and any other timeline gets a
        // new wrapper.
        return timeline instanceof MediaTimeline ? (MediaTimeline) timeline : new MediaTimeline(timeline);
    }

    /** Fills the window at the index and returns it, with its media item as an entry. */
    public TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        getWindow(windowIndex, window.window, defaultPositionProjectionUs);
        // Runs after the fill so the entry matches the window just read; a window without a media
        // item gets a null entry.
        window.mediaItem = MediaEntry.of(window.window.mediaItem);
        return window;
    }
}
