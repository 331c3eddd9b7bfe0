/*
 * Thin delegate: prepare() forwards to the AppConfig given at construction, and the class keeps no
 * other state and decides nothing itself.
 */
package unnamed;

/**
 * Gives request builders access to PiLoginState's derived login values: prepare() makes sure the
 * cache reflects the current login before its URL and sid are read.
 */
public final class LoginStateHelper {
    public final AppConfig cache;

    public LoginStateHelper(AppConfig cache) {
        this.cache = cache;
    }

    public void prepare() {
        cache.ensureLoaded();
    }
}
