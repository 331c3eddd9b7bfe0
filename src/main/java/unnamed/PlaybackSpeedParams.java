/*
 * Unpacks speed and pitch from the given PlaybackParameters once and keeps the original object
 * alongside. A speed of 1.0 is normal rate.
 */
package unnamed;

import androidx.media3.common.PlaybackParameters;

/** The player's playback speed and pitch, as the media3 PlaybackParameters it wraps. */
public final class PlaybackSpeedParams {
    public final PlaybackParameters parameters;
    public final float speed;
    public final float pitch;

    public PlaybackSpeedParams(PlaybackParameters parameters) {
        this.parameters = parameters;
        this.speed = parameters.speed;
        this.pitch = parameters.pitch;
    }
}
