/*
 * Single-callback contract that receives an integer event type from a player.
 */
package unnamed;

/**
 * Told by a live-view player (on the main thread) about its stream events other than frames; see
 * StreamEvent for the types.
 */
public interface PlaybackAPIListener {
    void onPlaybackEvent(int type);
}
