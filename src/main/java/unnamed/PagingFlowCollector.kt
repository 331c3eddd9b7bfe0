/*
 * Starts collecting from a paging source at most once, because a second call fails the
 * compareAndSet on flagLoaded. It launches three collectors in scope, two of which share a
 * rendezvous channel. It then waits for the source to be ready, reads the REFRESH load state under
 * the mediator mutex, and calls emitRefresh unless that state is a qf2.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

class PagingFlowCollector(private val source: oc3) {

    suspend fun collect(scope: CoroutineScope) {
        check(source.flagLoaded.compareAndSet(false, true)) {
            "Attempt to collect twice from pageEventFlow, " +
                "which is an illegal operation. Did you forget to call " +
                "Flow<PagingData<*>>.cachedIn(coroutineScope)?"
        }

        scope.launch {
            source.collectEvents(scope)
        }

        // With RENDEZVOUS capacity, a send suspends until a receive takes the element, so nothing
        // is buffered between the two collectors.
        val pagingDataEvents = Channel<Any>(Channel.RENDEZVOUS)

        scope.launch {
            source.collectState(pagingDataEvents)
        }
        scope.launch {
            source.collectRefresh(pagingDataEvents)
        }

        source.awaitReady()
        val mediatorState = source.mediatorState
        val refreshState = mediatorState.mutex.withLock {
            mediatorState.pagingData.loadStates.get(wf2.REFRESH)
        }
        if (refreshState !is qf2) {
            source.emitRefresh(scope)
        }
    }
}
