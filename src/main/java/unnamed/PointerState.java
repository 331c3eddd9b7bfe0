/*
 * Immutable snapshot of one pointer: every field is final and set once in the constructor, so a
 * changed state needs a new instance.
 */
package unnamed;

/**
 * Last known state of a pressed pointer, kept between batches.
 */
public final class PointerState {
    public final long uptime;
    public final long positionOnScreen;
    public final boolean down;

    public PointerState(long uptime, long positionOnScreen, boolean down) {
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.down = down;
    }
}
