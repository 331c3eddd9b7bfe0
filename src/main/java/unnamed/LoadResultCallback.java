/*
 * Callback for the end of a saved-login load. Its sync-state overload defaults to the plain
 * notification, so implementers may override either method.
 */
package unnamed;

/**
 * Completion callback of DataHolder.loadAsync (saved logins loaded and merged). It is called on
 * the loader's background thread.
 */
public interface LoadResultCallback {
    void onLoaded();

    /**
     * Receives the cross-app sync state found by the loader ("noDefine", "enable" or "disable").
     * Callers that do not care about the state just get onLoaded().
     */
    default void onLoaded(String syncState) {
        onLoaded();
    }
}
