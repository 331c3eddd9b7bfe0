/*
 * Abstract view of a player as its separate parts. Subclasses supply setVideoOutput, while the
 * three fields are plain slots assigned elsewhere and null until then.
 */
package unnamed;

import android.view.Surface;

import androidx.media3.common.VideoSize;

/**
 * The player parts used by MultiActionRunnable: setVideoOutput sets the video output surface,
 * videoSize keeps the last size, listeners sends listener events, analyticsCollector is the
 * analytics collector.
 */
public abstract class PlayerInternals {
    public VideoSize videoSize;
    public EventSink listeners;
    public AnalyticsEventSender analyticsCollector;

    public abstract void setVideoOutput(Surface surface);

    /** Sends an event with its flag to the player's listeners. */
    public interface EventSink {
        void sendEvent(int eventFlag, Object event);
    }
}
