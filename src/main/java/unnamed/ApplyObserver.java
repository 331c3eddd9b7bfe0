/*
 * Receives the set of changed state objects after a snapshot is applied.
 */
package unnamed;

import java.util.Set;

/**
 * Told which state objects changed when a snapshot is applied.
 */
public interface ApplyObserver {
    void onApplied(Set<Object> changed);
}
