/*
 * Every method has an empty default, so unhandled gestures are dropped silently. A lambda cannot
 * implement the interface, because no method is abstract.
 */
package unnamed;

/**
 * Gestures on a PlaybackTextureView, reported by PlaybackGestureListener. Every method is
 * optional: a listener overrides the gestures it cares about.
 */
public interface GestureEventListener {
    default void onSingleTapped() {
    }

    default void onDoubleTapped() {
    }

    default void onScrolled() {
    }
}
