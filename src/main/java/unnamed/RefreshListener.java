/*
 * No-argument callback; what refreshing means is up to the implementer.
 */
package unnamed;

/** Told when its target should refresh. */
public interface RefreshListener {
    void onRefresh();
}
