/*
 * Runs a block under a priority mutex. The caller first claims the shared current-mutator slot and
 * cancels the job of any holder whose priority is not higher. It then takes the suspend lock, runs
 * the block, clears the slot and unlocks.
 */
package unnamed

import androidx.compose.foundation.MutationInterruptedException
import java.util.concurrent.CancellationException

class PriorityMutationCoroutine(
    private val mutexHandle: MutationPriority,
    private val pendingHolder: PriorityMutex,
    private val mutateBlock: suspend ((Any?) -> Any?),
    private val mutateArgument: Any?
) {
    suspend fun invoke(scope: CoroutineScope2): Any? {
        // The scope must carry a job, or the !! throws; a later caller of equal or higher priority
        // cancels this job.
        val job: JobHandle = scope.coroutineContext.get(JobKey.INSTANCE)!! as JobHandle
        val interactionToAdd: Mutator = Mutator(this.mutexHandle, job)
        val mutexValue: PriorityMutex = this.pendingHolder
        val current = mutexValue.currentMutator
        // Takes over the slot unless the running mutation has a higher priority.
        claim@ while (true) {
            val previousInteraction: Mutator? = current.get() as Mutator?
            if (previousInteraction != null && interactionToAdd.priority.compareTo(previousInteraction.priority) < 0) {
                throw CancellationException("Current mutation had a higher priority")
            }
            do {
                // When the swap loses a race, this loop retries only while the slot still holds
                // the same mutator; otherwise the outer loop rereads the slot and checks priority
                // again.
                if (current.compareAndSet(previousInteraction, interactionToAdd)) {
                    if (previousInteraction != null) {
                        previousInteraction.job.cancel(MutationInterruptedException())
                    }
                    break@claim
                }
            } while (current.get() === previousInteraction)
        }

        val lock: SuspendMutex = mutexValue.mutex
        lock.lock()
        try {
            try {
                return this.mutateBlock.invoke(this.mutateArgument)
            } finally {
                // Clears the slot only while this mutator still owns it, so a caller that has
                // already taken over stays in place.
                while (!current.compareAndSet(interactionToAdd, null) && current.get() === interactionToAdd) {
                }
            }
        } finally {
            lock.unlock(null)
        }
    }
}
