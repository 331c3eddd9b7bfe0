/*
 * Declares a closeable handle whose single acquire method takes a flag, a suspend function and a
 * continuation.
 */
package unnamed;

public interface ResourceHandle extends AutoCloseable {
    Object acquire(boolean flag, SuspendFunction2 suspendFunction2, ContinuationBase continuationBase);
}
