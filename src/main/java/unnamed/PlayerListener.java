/*
 * Adapts two Player.Listener callbacks to the app's types. Each default override wraps its
 * argument and calls the matching overload, which does nothing unless an implementer overrides it.
 */
package unnamed;

import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;

/**
 * A player listener that takes the timeline and the playback parameters in the app's own types:
 * the player's callbacks are handed on wrapped in {@link MediaTimeline} and {@link PlaybackSpeedParams}.
 */
public interface PlayerListener extends Player.Listener {

    @Override
    default void onTimelineChanged(Timeline timeline, int reason) {
        // Implementers should override the MediaTimeline overload; overriding this one instead
        // bypasses the wrapping.
        onTimelineChanged(MediaTimeline.of(timeline), reason);
    }

    default void onTimelineChanged(MediaTimeline timeline, int reason) {
    }

    @Override
    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        onPlaybackParametersChanged(new PlaybackSpeedParams(playbackParameters));
    }

    default void onPlaybackParametersChanged(PlaybackSpeedParams params) {
    }
}
