package unnamed;

/**
 * Told when a PlaybackTextureView's zoom passes from 1.0 to more or back. PlaybackGestureListener
 * reads the listener's owner (ScaleRatioChangeCallback) to switch pager swiping off while zoomed.
 */
public interface ScaleRatioChangeListener {
}
