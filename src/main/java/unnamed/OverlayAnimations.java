/*
 * An enum with one constant; duration is in milliseconds, 1000 for DEFAULT.
 */
package unnamed;

/** Fade timings of a SpotlightOverlay: DEFAULT fades the overlay in and out over one second. */
public enum OverlayAnimations {
    DEFAULT(1000L);

    public final long duration;

    OverlayAnimations(long duration) {
        this.duration = duration;
    }
}
