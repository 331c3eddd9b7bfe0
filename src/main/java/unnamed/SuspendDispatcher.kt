/*
 * Implements Flow with behaviour chosen by kind. Kinds 0, 1, 2 and 5 collect the delegate flow
 * through a ForwardingCollector in modes 0, 1, 2 and 3. Kind 3 emits each array element in order,
 * and kind 4 emits the delegate itself. Any other kind, including the 6 set by the block
 * constructor, runs a suspend block as the flow body.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SuspendDispatcher(private val kind: Int, private val delegate: Any?) : Flow<Any?> {
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(6, block)

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (delegate as Flow<Any?>).collect(ForwardingCollector(collector, 0))
            1 -> (delegate as Flow<Any?>).collect(ForwardingCollector(collector, 1))
            2 -> (delegate as Flow<Any?>).collect(ForwardingCollector(collector, 2))
            3 -> for (element in delegate as Array<Any?>) {
                collector.emit(element)
            }
            4 -> collector.emit(delegate)
            5 -> (delegate as Flow<Any?>).collect(ForwardingCollector(collector, 3))
            else -> {
                // Runs the flow block against a collector bound to the current context
                val safeCollector = m64(collector, coroutineContext)
                try {
                    (delegate as suspend FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
                } finally {
                    // The finally block makes v() run on the wrapping collector even when the
                    // block throws or is cancelled.
                    safeCollector.v()
                }
            }
        }
    }
}
