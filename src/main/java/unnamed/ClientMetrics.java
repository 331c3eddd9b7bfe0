/*
 * Value holder for one metrics record: the start and end of its window, a map from log source to
 * dropped-event count, and the app namespace; the window bounds are kept as plain Objects.
 */
package unnamed;

import java.util.Map;

/**
 * Client metrics read from the event store: the dropped-event counts per log source, with the
 * window they cover.
 */
public final class ClientMetrics {
    /** Flags of the metrics record; no flag is set. */
    public static final int FLAGS = 0;

    public final Object windowStart;
    public final Object windowEnd;
    public final Map droppedBySource;
    public final String appNamespace;

    public ClientMetrics(Object windowStart, Object windowEnd, Map droppedBySource, String appNamespace) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
        this.droppedBySource = droppedBySource;
        this.appNamespace = appNamespace;
    }
}
