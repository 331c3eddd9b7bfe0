/*
 * Races a delayed press job against the gesture gate and emits follow-up touch signals depending
 * on which finished first, clearing the holder's press on every path.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun retrySession(scope: CoroutineScope, retryGate: GestureGate, timeoutMillis: Long, notifier: EventSink, holder: PressHolder) {
    val retryJob = scope.launch(block = DelayedPressBlock(holder, timeoutMillis,
            notifier, null))
    val liveAfterTimeout = retryGate.awaitResult() as Boolean
    // If the job has finished, any stored press is closed with TouchUp when the gate gave true,
    // and with TouchCancel otherwise.
    if (!retryJob.isActive) {
        val activity = holder.currentPress
        if (activity != null) {
            val follow: TouchSignal = if (liveAfterTimeout) {
                TouchUp(activity)
            } else {
                TouchCancel(activity)
            }
            notifier.emit(follow)
        }
        holder.currentPress = null
        return
    }
    retryJob.cancel()
    retryJob.join()
    if (!liveAfterTimeout) {
        holder.currentPress = null
        return
    }
    val dead = TouchDown(timeoutMillis)
    val revive = TouchUp(dead)
    notifier.emit(dead)
    notifier.emit(revive)
    holder.currentPress = null
}
