/*
 * Marker interface that adds no members to TypeMarker.
 */
package unnamed;

public interface ResourceTypeMarker extends TypeMarker {
}
