/*
 * A plain holder with public mutable fields; the lists and the lock stay null until a builder
 * assigns them.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Two waiter lists guarded by one lock; TaggedHolder kind 17 builds it with empty lists and a new
 * lock.
 */
public final class WaiterQueue {
    public NodeList primaryList;
    public NodeList secondaryList;
    public ReentrantLock lock;
}
