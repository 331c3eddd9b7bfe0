/*
 * A single-method callback through which a finished background task asks its implementation to
 * post follow-up work.
 */
package unnamed;

/**
 * Told by a background login task (BackgroundTask) once its work is done; the implementation posts
 * the follow-up to the main thread (MultiTaskListener kinds 10 to 12).
 */
public interface MainThreadPoster {
    void postTask();
}
