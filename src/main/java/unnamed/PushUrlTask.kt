/*
 * A suspend lambda object: the lookup runs on the scope's dispatcher and only the handler call
 * moves to the main thread. The completion argument is accepted but never used.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Coroutine body started by MultiTaskListener.openPushUrl: looks up the record location through
 * the view model, then hands (available, directory) to the handler on the main thread, which
 * opens EventPlaybackActivity (ActionHandler kind 3).
 */
class PushUrlTask(
    private val viewModel: EventViewModel,
    private val handler: (Any?, Any?) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val location = viewModel.loadRecordLocation()
        // The handler gets the pair's two parts as separate arguments, and its return value is
        // ignored.
        withContext(Dispatchers.Main) {
            handler(location.first, location.second)
        }
    }
}
