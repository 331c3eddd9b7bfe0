/*
 * A static map keyed by camera ID; a camera that was never toggled has no entry, so get returns
 * null for it.
 */
package unnamed;

import java.util.HashMap;

/**
 * Live-view volume switch per camera ID, kept for the life of the process so that a camera shown
 * again starts with the volume the user left it at.
 */
public final class VolumeStates {
    public static final HashMap<Integer, Boolean> volumeById = new HashMap<>();

    private VolumeStates() {
    }
}
