/*
 * Holds providers and a scope; close() casts the value from connectionProvider to ConnectionCloser
 * and closes only that, leaving the other fields untouched.
 */
package unnamed;

import java.io.Closeable;

public final class ResourceHolder implements Closeable {
    public ForwardingListener lock;
    public ResourceProvider coroutineProvider;
    public ResourceProvider ioProvider;
    public ResourceProvider connectionProvider;
    public ResourceProvider repoProvider;
    public ScopeHolder scopeHolder;

    @Override
    public final void close() {
        Handle handle = (Handle) this.connectionProvider.get();
        ConnectionCloser closer = (ConnectionCloser) handle;
        closer.close();
    }
}
