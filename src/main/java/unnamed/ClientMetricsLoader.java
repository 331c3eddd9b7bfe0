package unnamed;

/**
 * A store that can load the client metrics (dropped-event counts) for upload.
 */
public interface ClientMetricsLoader {
}
