/*
 * Single-method callback, so a lambda can serve; it carries no data.
 */
package unnamed;

/**
 * Told on the main thread once saved logins have been migrated, so the list can be refreshed.
 */
public interface RefreshCallback {
    void onRefresh();
}
