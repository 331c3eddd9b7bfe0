/*
 * Adapts TaskRunner.execute to a suspend lambda that ignores its scope.
 */
package unnamed

class SuspendCallWrapper(private val owner: TaskRunner) : suspend (TaskScope) -> Unit {
    override suspend fun invoke(scope: TaskScope) {
        TaskRunner.execute(owner)
    }
}
