/*
 * Flings along the state's axis on the fling config's context and writes the resulting offset into
 * the target.
 */
package unnamed

import kotlinx.coroutines.withContext

suspend fun dragOffset(scope: DragScope, state: DragState, target: OffsetTarget, delta: Long) {
    val adapter = DragScopeAdapter(state, scope)
    val config = state.flingConfig
    val activeTarget = target
    val startOffset = activeTarget.value
    // Horizontal drags take the delta's first packed component, and any other axis takes the
    // second.
    val direction = if (state.axis == DragAxis.Horizontal) PackedFloats.first(delta) else PackedFloats.second(delta)
    val offset = state.orient(
        (withContext(
            config.context,
            FlingBlock(
                state.orient(direction),
                config,
                adapter,
                null,
            ),
        ) as Number).toFloat(),
    )
    // The offset read before the fling is the base for the new value.
    activeTarget.value = if (state.axis == DragAxis.Horizontal) PackedFloats.copy(startOffset, offset, 0.0F, 2) else PackedFloats.copy(startOffset, 0.0F, offset, 1)
}
