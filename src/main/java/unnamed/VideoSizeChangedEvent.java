/*
 * Carries one VideoSize, fixed at construction, to the listeners that receive the event.
 */
package unnamed;

import androidx.media3.common.VideoSize;

/**
 * Listener event carrying the new video size (Player.EVENT_VIDEO_SIZE_CHANGED, sent by
 * MultiActionRunnable#11).
 */
public final class VideoSizeChangedEvent {
    public final VideoSize videoSize;

    public VideoSizeChangedEvent(VideoSize videoSize) {
        this.videoSize = videoSize;
    }
}
