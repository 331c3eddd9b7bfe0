/*
 * One callback, fired on a content change or right after registering.
 */
package unnamed;

/**
 * Told on the main thread when the observed content changed (and once right after registering).
 */
public interface ObserverCallback {
    void onContentChanged();
}
