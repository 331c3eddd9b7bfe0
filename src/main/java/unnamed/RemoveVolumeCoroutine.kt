/*
 * Adapts a suspend block to a coroutine entry point: invoke starts run directly on the given
 * continuation and returns its result or the suspended marker. run restarts RemoveVolumeTask each
 * time the activity reaches RESUMED.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velveza.aisecure.plus.nasstatus.NasRemoveVolumeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The block launched by NasRemoveVolumeActivity (as `new RemoveVolumeCoroutine(activity, null)`):
 * runs RemoveVolumeTask while the activity is resumed.
 */
class RemoveVolumeCoroutine(private val activity: NasRemoveVolumeActivity, completion: Continuation<*>? = null) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { run() }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    suspend fun run() {
        this.activity.repeatOnLifecycle(
            Lifecycle.State.RESUMED
        ) {
            RemoveVolumeTask(this@RemoveVolumeCoroutine.activity).run(this)
            // Holds the block open until the lifecycle drops below RESUMED; repeatOnLifecycle then
            // cancels it and starts it again on the next resume.
            awaitCancellation()
        }
    }
}
