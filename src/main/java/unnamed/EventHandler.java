/*
 * The default onEvent does nothing, so an implementer overrides it only when it cares.
 */
package unnamed;

/**
 * Told on the main thread when a background login task (for example the merge of the saved
 * servers started by DataHolder.loadInBackground) has finished.
 */
public interface EventHandler {
    default void onEvent() {
    }
}
