/*
 * Declares the one finishing callback, taking nothing and returning nothing.
 */
package unnamed;

/** Finishing step run by MultiActionRunnable#8 after its runnable, even when that throws. */
public interface FinishCallback {
    void onFinished();
}
