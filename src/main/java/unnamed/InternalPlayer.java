/*
 * Bundles the handler, playback looper, clock and release timeout that one player's internal side
 * uses. All of them are fixed at construction.
 */
package unnamed;

import android.os.Looper;

import androidx.media3.common.util.Clock;

/**
 * The playback side of {@link PlayerImpl}: messages sent here are carried out on the wrapped
 * ExoPlayer (see PlayerImpl.handleInternalMessage), which runs its own playback thread.
 */
public final class InternalPlayer {
    public final MessageHandler messageHandler;
    public final Looper playbackLooper;
    public final Clock clock;
    public final long releaseTimeoutMs;
    /**
     * released starts false and is the only field that can change.
     */
    public boolean released;

    public InternalPlayer(MessageHandler messageHandler, Looper playbackLooper, Clock clock, long releaseTimeoutMs) {
        this.messageHandler = messageHandler;
        this.playbackLooper = playbackLooper;
        this.clock = clock;
        this.releaseTimeoutMs = releaseTimeoutMs;
    }
}
