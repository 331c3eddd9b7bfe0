/*
 * Holds a one-time outcome, either a value or an exception, and runs listener callbacks once it
 * arrives. All state is guarded by lock. finish snapshots the queued callbacks under the lock and
 * runs them outside it. whenComplete either queues a callback or, once the task has finished, runs
 * it at once on the caller's thread. That callback then hands the actual listener call to the
 * listener's executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * A minimal Task: completes once with a result or an exception and hands it to the success or
 * failure listeners on their executors. Listeners added after completion run at once (on their
 * executor).
 */
public final class PendingTask<T> {

    /** Receives the result of a successful task. */
    public interface SuccessListener<T> {
        void onSuccess(T result);
    }

    /** Receives the exception of a failed task. */
    public interface FailureListener {
        void onFailure(Exception e);
    }

    /** Told once the task has completed, successfully or not (Task's OnCompleteListener). */
    public interface CompleteListener<T> {
        void onComplete(PendingTask<T> task);
    }

    private final Object lock = new Object();
    private boolean complete;
    private T result;
    private Exception exception;
    /**
     * Callbacks added before completion; finish runs each once and clears the list.
     */
    private final ArrayList<Runnable> pending = new ArrayList<>();

    public static <T> PendingTask<T> forResult(T result) {
        PendingTask<T> task = new PendingTask<>();
        task.setResult(result);
        return task;
    }

    public static <T> PendingTask<T> forException(Exception e) {
        PendingTask<T> task = new PendingTask<>();
        task.setException(e);
        return task;
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public T getResult() {
        synchronized (lock) {
            // A failed task has no result, and getResult throws with the failure as cause. Before
            // completion it returns null.
            if (exception != null) throw new IllegalStateException(exception);
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public void setResult(T value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(T value, Exception e) {
        ArrayList<Runnable> toRun;
        synchronized (lock) {
            // Completing twice throws, so only one of setResult and setException can succeed per
            // task. forResult and forException have already used that one chance.
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = e;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        // Callbacks run outside the lock. Once complete is true, whenComplete no longer queues, so
        // no callback is lost between the snapshot and this loop.
        for (Runnable r : toRun) r.run();
    }

    public PendingTask<T> addOnSuccessListener(Executor executor, SuccessListener<? super T> listener) {
        whenComplete(() -> {
            // Success is decided by the exception alone, so a null result still reaches success
            // listeners.
            if (exception == null) executor.execute(() -> listener.onSuccess(result));
        });
        return this;
    }

    public PendingTask<T> addOnFailureListener(Executor executor, FailureListener listener) {
        whenComplete(() -> {
            if (exception != null) executor.execute(() -> listener.onFailure(exception));
        });
        return this;
    }

    private void whenComplete(Runnable r) {
        synchronized (lock) {
            if (!complete) {
                pending.add(r);
                return;
            }
        }
        r.run();
    }
}
