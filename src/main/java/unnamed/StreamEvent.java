/*
 * An immutable pair of an event type and an int value, set at construction; nothing here checks
 * that type is in range.
 */
package unnamed;

/**
 * Event of a live stream reader: type 0 picture size not supported by the decoder (reader stops),
 * 1 connected, 2 frame shown, 3 picture size changed, 4 stream failed or ended (reader retries).
 */
public final class StreamEvent {
    public final int type;
    public final int value;

    public StreamEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }
}
