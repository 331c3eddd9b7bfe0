/*
 * Eager singleton with no fields of its own: getInstance always returns the same object, and clear
 * only forwards to PiLoginState.cache.reset.
 */
package unnamed;

/**
 * Data cached for the NAS of a login. clear() forgets what an earlier login left in
 * PiLoginState.cache (base URL and related values), so the next screens build them for the
 * current NAS.
 */
public final class DataCache {
    private static final DataCache INSTANCE = new DataCache();

    private DataCache() {
    }

    public static DataCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        PiLoginState.cache.reset();
    }
}
