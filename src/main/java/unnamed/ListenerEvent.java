/*
 * Applies a kind-selected action to one listener at a time. Only kind 5 is handled; any other kind
 * throws IllegalArgumentException when invoke is called, not at construction.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;

/**
 * An event for player listeners. Kind 5: the player could not be released in time (an
 * unexpected ExoPlaybackException with a release timeout).
 */
public class ListenerEvent {
    public final int kind;

    public ListenerEvent(int kind) {
        this.kind = kind;
    }

    public void invoke(Player.Listener listener) {
        switch (kind) {
            case 5:
                // A new exception object is built for each listener, so no two listeners share one
                // instance.
                listener.onPlayerError(ExoPlaybackException.createForUnexpected(
                        new ExoTimeoutException(ExoTimeoutException.TIMEOUT_OPERATION_RELEASE),
                        PlaybackException.ERROR_CODE_TIMEOUT));
                break;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
