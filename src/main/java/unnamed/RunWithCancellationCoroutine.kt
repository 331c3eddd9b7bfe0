/*
 * Builds the coroutine body of a drag detector, which repeats trackDrag for each gesture in the
 * pointer scope and shares one slop holder across those gestures.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal fun runWithCancellation(
    node: DragNode,
    pointerScope: PointerScope,
    onDragStart: DragStartCallback,
    onDrag: DragCallback,
    onDragEnd: DragEndCallback,
    onDragCancel: DragEndCallback,
    canDrag: DragPredicate,
): suspend CoroutineScope.() -> Unit = {
    try {
        val dragState = node.dragState
        val slop = LongHolder()
        repeatGestures(pointerScope) {
            trackDrag(onDragCancel, slop, dragState, onDragStart, canDrag, onDragEnd, onDrag)
        }
    } catch (e: CancellationException) {
        // A cancellation posts StopEvent, and the exception is rethrown only once this coroutine
        // is no longer active.
        node.eventChannel?.post(StopEvent)
        if (!isActive) throw e
    }
}
