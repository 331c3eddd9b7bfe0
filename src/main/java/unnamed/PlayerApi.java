package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

/** The app's player type: an ExoPlayer ({@link PlayerImpl} is the one implementation). */
public interface PlayerApi extends ExoPlayer {
}
