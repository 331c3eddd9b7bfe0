/*
 * A read-only contract: the held value plus its recording time as a long.
 */
package unnamed;

/**
 * Holds a value and the time it was recorded.
 */
public interface StateHolder2 {
    Object get();

    long getTimestamp();
}
