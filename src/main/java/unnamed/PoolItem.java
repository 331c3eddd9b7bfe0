/*
 * Two mutable slots with no logic of their own; clearing them is the pool's job.
 */
package unnamed;

/**
 * A reusable item of a pool: its data and header are cleared when it goes back.
 */
public final class PoolItem {
    public Object data;
    public Object header;
}
