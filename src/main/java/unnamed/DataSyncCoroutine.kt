/*
 * Builds a pending load from a snapshot of the source items under the state's mutex, then submits
 * it for appending after the lock is released.
 */
package unnamed

import kotlinx.coroutines.sync.withLock

internal suspend fun syncData(repository: SyncRepository) {
    val state = repository.syncState
    state.mutex.withLock {
        val source = state.source
        val enabledModes = CommonUtils.snapshotOf(source.items)
        val settings = SyncBlock(source, null)

        PendingLoad(settings, enabledModes)
    }.let { SyncRepository.submit(repository, it, LoadMode.APPEND) }
}
