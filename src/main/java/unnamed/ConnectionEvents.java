/*
 * NONE is one shared instance, for use where no listener is wanted.
 */
package unnamed;

/** Listener of connection pool events; NONE ignores them all. */
public class ConnectionEvents {
    public static final ConnectionEvents NONE = new ConnectionEvents();
}
