/*
 * Mutable pair made of a reusable media3 Timeline.Window and the media entry that is filled in
 * alongside it.
 */
package unnamed;

import androidx.media3.common.Timeline;

/** A timeline window as {@link MediaTimeline#getWindow(int, TimelineWindow, long)} fills it. */
public final class TimelineWindow {
    public final Timeline.Window window = new Timeline.Window();
    public MediaEntry mediaItem;
}
