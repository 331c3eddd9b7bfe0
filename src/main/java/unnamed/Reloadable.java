/*
 * One no-argument method; implementers decide what is reloaded and how.
 */
package unnamed;

/**
 * Something that can reload its content on request (for example a pull-to-refresh).
 */
public interface Reloadable {
    void onRefresh();
}
