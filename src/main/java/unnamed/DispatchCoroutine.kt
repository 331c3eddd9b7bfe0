/*
 * Calls the owner's transform as a suspending two-argument function with the stored collector and
 * extra argument.
 */
package unnamed

class DispatchCoroutine(
    private val owner: TransformingFlow,
    private val dispatchTarget: ValueCollector,
    private val extraArgument: Any?
) {
    suspend fun invoke() {
        @Suppress("UNCHECKED_CAST")
        val transform = owner.transform as suspend (ValueCollector, Any?) -> Any?
        transform(dispatchTarget, extraArgument)
    }
}
