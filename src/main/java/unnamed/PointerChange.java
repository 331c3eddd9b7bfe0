/*
 * Immutable value pairing a pointer's current sample with its previous one, so a consumer can
 * compare time, position and pressed state across the two. The constructor stores every argument
 * unchanged and does no checks.
 */
package unnamed;

import java.util.List;

/**
 * A pointer's current sample together with its previous time, position and pressed state.
 */
public final class PointerChange {
    public final long id;
    public final long uptime;
    public final long position;
    public final boolean pressed;
    public final float pressure;
    public final long previousUptime;
    public final long previousPosition;
    /**
     * previousUptime, previousPosition and previousPressed mirror uptime, position and pressed for
     * the earlier sample.
     */
    public final boolean previousPressed;
    public final int type;
    /**
     * Raw List; its element type is not checked or enforced here, and the list is stored by
     * reference.
     */
    public final List historical;
    public final long scrollDelta;
    public final long originalEventPosition;

    public PointerChange(long id, long uptime, long position, boolean pressed, float pressure, long previousUptime,
            long previousPosition, boolean previousPressed, int type, List historical, long scrollDelta,
            long originalEventPosition) {
        this.id = id;
        this.uptime = uptime;
        this.position = position;
        this.pressed = pressed;
        this.pressure = pressure;
        this.previousUptime = previousUptime;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
        this.type = type;
        this.historical = historical;
        this.scrollDelta = scrollDelta;
        this.originalEventPosition = originalEventPosition;
    }
}
