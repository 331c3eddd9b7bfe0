/*
 * Calls the shared suspend block once per count of a shared AtomicInteger, stopping when its
 * decrement reaches zero or the scope is cancelled.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

internal suspend fun concurrentWorker(holder: MultiValueHolder) {
    // The counter must start above zero, or the loop could not stop at zero.
    check((holder.fourth as MultiRoleHolder).target.let { it as AtomicInteger }.get() > 0)
    while (true) {
        (holder.first as CoroutineScope).coroutineContext.ensureActive()
        val block = holder.second as suspend (Any?) -> Unit
        block((holder.third as ay).c())
        // Stop once the shared counter runs out
        if ((holder.fourth as MultiRoleHolder).target.let { it as AtomicInteger }.decrementAndGet() == 0) {
            break
        }
    }
}
