/*
 * Plain holder that ties a ScaleRatioChangeListener to its owner object.
 */
package unnamed;

/**
 * The zoom listener of a live-view page: owner is the SingleChannelFragment whose picture is
 * zoomed, so that the gesture code can reach its player's overlay.
 */
public final class ScaleRatioChangeCallback implements ScaleRatioChangeListener {
    /**
     * Typed as Object, so readers must cast it themselves.
     */
    public final Object owner;

    public ScaleRatioChangeCallback(Object owner) {
        this.owner = owner;
    }
}
