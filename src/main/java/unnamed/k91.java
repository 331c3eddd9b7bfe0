package unnamed;

import android.view.Surface;

/**
 * The player parts used by MultiActionRunnable: B sets the video output surface, X keeps the
 * last size, m sends listener events, s is the analytics collector.
 */
public abstract class k91 {
    public yc5 X;
    public EventSink m;
    public to0 s;

    public abstract void B(Surface surface);

    /** Sends an event with its flag to the player's listeners. */
    public interface EventSink {
        void e(int eventFlag, Object event);
    }
}
