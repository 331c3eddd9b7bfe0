/*
 * Holds the event store given at construction in one final field.
 */
package unnamed;

/**
 * Uploads the client metrics of an event store and then resets its counters.
 */
public final class MetricsUploader {
    public final Object eventStore;

    public MetricsUploader(Object eventStore) {
        this.eventStore = eventStore;
    }
}
