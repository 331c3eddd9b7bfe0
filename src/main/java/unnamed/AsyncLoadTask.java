/*
 * Runs one background computation per instance and delivers its result on the main thread. The
 * constructor wraps worker in future, whose done hook reads the outcome and posts it through
 * mainHandler; there status is set to finished before onPostExecute runs. All tasks share one
 * thread, so a long doInBackground delays every later task.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * A one-shot background task in the style of AsyncTask: doInBackground runs on defaultExecutor
 * through future, onPostExecute gets the result on the main thread. status is 1 (not run yet),
 * 2 (running) or 3 (finished); the caller sets 2 and hands the params to worker before submitting.
 */
public abstract class AsyncLoadTask<Params, Progress, Result> {
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_FINISHED = 3;

    /** Tasks run one after another on a single background thread. */
    public static final Executor defaultExecutor = Executors.newSingleThreadExecutor();

    /**
     * Bound to the main looper, so results are posted there whatever thread finished the task.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public volatile int status = STATUS_PENDING;
    public final Worker worker;
    /**
     * Each instance holds one FutureTask, which runs at most once, so a task object cannot be
     * executed twice.
     */
    public final FutureTask<Result> future;

    public AsyncLoadTask() {
        worker = new Worker();
        future = new FutureTask<Result>(worker) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    result = get();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the null result is still posted.
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    // A failure in doInBackground is rethrown from done, so nothing is posted,
                    // status never becomes 3, and onPostExecute is not called.
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                } catch (java.util.concurrent.CancellationException e) {
                    // cancelled: result stays null
                }
                postResult(result);
            }
        };
    }

    protected abstract Result doInBackground(Params[] params);

    protected void onPostExecute(Result result) {
    }

    private void postResult(final Result result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                status = STATUS_FINISHED;
                onPostExecute(result);
            }
        });
    }

    /** Runs doInBackground with the params stored before submission. */
    public final class Worker implements Callable<Result> {
        public Object[] params;

        @Override
        @SuppressWarnings("unchecked")
        public Result call() {
            // params must be set before the future runs. The cast is unchecked, so wrong element
            // types fail only where doInBackground uses them, and unset params arrive as null.
            return doInBackground((Params[]) params);
        }
    }
}
