package unnamed;

/**
 * Marker interface: declares no members; only ResourceTypeMarker extends it.
 */
public interface TypeMarker {
}
