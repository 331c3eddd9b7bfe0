/*
 * Subclasses get a full player from the builder and one reusable TimelineWindow, so timeline reads
 * need no new object per call.
 */
package unnamed;

import androidx.media3.exoplayer.SimpleExoPlayer;

/**
 * Base of {@link PlayerImpl}: a real ExoPlayer (SimpleExoPlayer, which runs ExoPlayer's own
 * implementation) plus the scratch window that timeline reads fill.
 */
@SuppressWarnings("deprecation")
public abstract class BasePlayerApi extends SimpleExoPlayer implements PlayerApi {
    public final TimelineWindow window = new TimelineWindow();

    protected BasePlayerApi(SimpleExoPlayer.Builder builder) {
        super(builder);
    }
}
