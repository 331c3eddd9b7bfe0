/*
 * Returns a suspend writer block that stores the next counter value in version, writes key, and,
 * when notify is set, offers a CachedValue for that key to the cache.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

internal fun incrementAndNotify(
    version: IntHolder,
    store: VersionedStore,
    key: Any?,
    notify: Boolean,
): suspend ValueWriter.() -> Unit = {
    version.value = (store.versionCoordinator().counter.delegate as AtomicInteger).incrementAndGet()
    writeValue(key)
    if (notify) {
        val bumpEvent = CachedValue(
            key.hashCode(), version.value, key
        )
        store.valueCache.tryUpdate(bumpEvent)
    }
}
