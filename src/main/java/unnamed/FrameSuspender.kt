/*
 * Implements MonotonicFrameClock in two modes picked by the constructor: kind 0 waits for an
 * Android Choreographer frame, and kind 1 first passes the latch object in extra and then
 * delegates to another frame clock. In Choreographer mode, if the FrameCallbackDispatcher drives
 * the same choreographer, the callback joins the dispatcher's frameQueue under its lock so that
 * one posted handlerCallback serves all waiters. Otherwise the callback is posted directly. Each
 * wait is cancellable, and on cancellation it withdraws its callback or stored continuation.
 */
package unnamed

import android.view.Choreographer

import androidx.compose.runtime.MonotonicFrameClock

import kotlinx.coroutines.suspendCancellableCoroutine

class FrameSuspender private constructor(
    private val kind: Int,
    private val target: Any,
    private val extra: Any
) : MonotonicFrameClock {
    constructor(choreographer: Choreographer, dispatcher: FrameCallbackDispatcher) : this(0, choreographer, dispatcher)

    constructor(frameClock: MonotonicFrameClock) : this(1, frameClock, zm(6, false))

    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R =
        if (kind == 0) awaitChoreographerFrame(onFrame) else awaitGatedFrame(onFrame)

    private suspend fun <R> awaitChoreographerFrame(onFrame: (Long) -> R): R {
        val dispatcher = extra as FrameCallbackDispatcher
        val choreographer = target as Choreographer
        return suspendCancellableCoroutine { cont ->
            val callback = object : Choreographer.FrameCallback {
                override fun doFrame(frameTimeNanos: Long) {
                    // runCatching turns an exception thrown by onFrame into a failed resume of the
                    // waiting caller, so it does not escape doFrame on the choreographer's thread.
                    cont.resumeWith(runCatching { onFrame(frameTimeNanos) })
                }
            }
            // Batch with the dispatcher's own frame callback when it drives the same choreographer
            if (dispatcher.choreographer == choreographer) {
                synchronized(dispatcher.lock) {
                    dispatcher.frameQueue.add(callback)
                    // handlerCallback is posted only while frameScheduled is false, so later waiters join
                    // the pending post.
                    if (!dispatcher.frameScheduled) {
                        dispatcher.frameScheduled = true
                        dispatcher.choreographer.postFrameCallback(dispatcher.handlerCallback)
                    }
                }
                // Cancellation only drops this waiter's callback from the queue. The dispatcher's
                // posted handlerCallback stays scheduled for any other waiters.
                cont.invokeOnCancellation {
                    synchronized(dispatcher.lock) {
                        dispatcher.frameQueue.remove(callback)
                    }
                }
            } else {
                choreographer.postFrameCallback(callback)
                cont.invokeOnCancellation { choreographer.removeFrameCallback(callback) }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <R> awaitGatedFrame(onFrame: (Long) -> R): R {
        val latch = extra as zm
        // The caller suspends only when latch.o is false, and its continuation is then stored in
        // latch.q. Nothing in this class resumes it, so it waits until other code holding the same
        // latch does.
        val isOpen = synchronized(latch.p) { latch.o }
        if (!isOpen) {
            suspendCancellableCoroutine<Unit> { cont ->
                synchronized(latch.p) {
                    (latch.q as ArrayList<Any?>).add(cont)
                }
                cont.invokeOnCancellation {
                    synchronized(latch.p) {
                        (latch.q as ArrayList<Any?>).remove(cont)
                    }
                }
            }
        }
        return (target as MonotonicFrameClock).withFrameNanos(onFrame)
    }
}
