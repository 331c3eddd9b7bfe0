/*
 * Single-method contract with no arguments; each caller casts the returned Object to its own type.
 */
package unnamed;

/**
 * A unit of database work run inside the event store; returns its result.
 */
public interface CallableTask {
    Object runDatabaseTask();
}
