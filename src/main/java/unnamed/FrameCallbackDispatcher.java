/*
 * Queues Runnables from any thread and runs them in first-in, first-out order. dispatch appends a
 * task under lock. When no drain is pending, it posts the shared DispatchCallback to the handler
 * and, if not yet posted, as a Choreographer frame callback. drainTasks empties the queue. lock
 * guards tasks and both scheduling flags.
 */
package unnamed;

import android.os.Handler;
import android.view.Choreographer;

import java.util.ArrayList;

public final class FrameCallbackDispatcher extends BaseDispatcher {
    public static final LazyValue LAZY = KtSupport.lazyOf(LazyInitializers.DISPATCHER);
    public static final IndexedFactory POOL = new IndexedFactory(4);
    public boolean frameScheduled;
    public boolean handlerScheduled;
    public final Object lock;
    public final TaskDeque tasks;
    public ArrayList frameQueue;
    public ArrayList handlerQueue;
    public final Choreographer choreographer;
    public final Handler handler;
    public final DispatchCallback handlerCallback;
    public final FrameSuspender frameSuspender;

    public FrameCallbackDispatcher(Choreographer choreographer, Handler handler) {
        this.choreographer = choreographer;
        this.handler = handler;
        this.lock = new Object();
        this.tasks = new TaskDeque();
        this.frameQueue = new ArrayList();
        this.handlerQueue = new ArrayList();
        this.handlerCallback = new DispatchCallback(this);
        this.frameSuspender = new FrameSuspender(choreographer, this);
    }

    // Runs queued tasks until the queue is found empty under the lock
    public static final void drainTasks(FrameCallbackDispatcher frameCallbackDispatcher) {
        // Each task runs outside the lock, so a task may call dispatch again without blocking.
        // Tasks added that way are picked up by the inner loop.
        boolean keepRunning = true;
        while (keepRunning) {
            Runnable runnable;
            synchronized (frameCallbackDispatcher.lock) {
                TaskDeque queue = frameCallbackDispatcher.tasks;
                runnable = (Runnable) (queue.isEmpty() ? null : queue.removeFirst());
            }
            while (runnable != null) {
                runnable.run();
                synchronized (frameCallbackDispatcher.lock) {
                    TaskDeque queue2 = frameCallbackDispatcher.tasks;
                    runnable = (Runnable) (queue2.isEmpty() ? null : queue2.removeFirst());
                }
            }
            // The empty check and the clearing of handlerScheduled happen under one lock. A
            // concurrent dispatch either lands before this check and is run by another pass, or
            // sees the flag false and posts a new drain.
            synchronized (frameCallbackDispatcher.lock) {
                if (frameCallbackDispatcher.tasks.isEmpty()) {
                    keepRunning = false;
                    frameCallbackDispatcher.handlerScheduled = false;
                }
            }
        }
    }

    @Override
    public final void dispatch(ExpressionBuilder expressionBuilder, Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.addLast(runnable);
            // While a drain is pending, new tasks are only appended, so many dispatches cost a
            // single post.
            if (!this.handlerScheduled) {
                this.handlerScheduled = true;
                this.handler.post(this.handlerCallback);
                if (!this.frameScheduled) {
                    this.frameScheduled = true;
                    this.choreographer.postFrameCallback(this.handlerCallback);
                }
            }
        }
    }
}
