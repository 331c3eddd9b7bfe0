/*
 * Immutable value grouping a backend name, an integer priority and an extras byte array; the array
 * is kept by reference, so later changes to it show through.
 */
package unnamed;

/**
 * One transport context (backend name, priority, extras) that has events waiting.
 */
public final class TransportInfo {
    public final String backendName;
    public final int priority;
    public final byte[] extras;

    public TransportInfo(String backendName, int priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }
}
