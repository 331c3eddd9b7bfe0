/*
 * A static holder only; the private constructor blocks instances. applyObservers is a raw,
 * reassignable list paired with lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Global snapshot state: the registered apply observers, replaced copy-on-write under lock.
 */
public final class SnapshotRegistry {
    public static final Object lock = new Object();
    public static List applyObservers = new ArrayList();

    private SnapshotRegistry() {
    }
}
