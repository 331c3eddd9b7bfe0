/*
 * Reads one key from the first emitted preferences snapshot. A byte-array value is returned as a
 * fresh copy; -1L is returned when there is no snapshot or no value.
 */
package unnamed

class ReadStoredValueCoroutine(private val keyStore: KeyValueStore, private val keyToRead: PreferenceKey) {
    suspend fun invoke(): Any {
        val data: ValueFlow = (keyStore.source.value as PreferenceSource).getData()
        val preferences: StoredPreferences? = AppUtils.firstOrNull(data) as StoredPreferences?
        return if (preferences != null) {
            var obj: Any? = preferences.preferenceMap[keyToRead]
            if (obj is ByteArray) {
                obj = obj.copyOf(obj.size)
                obj
            } else if (obj != null) {
                obj
            } else {
                -1L
            }
        } else {
            -1L
        }
    }
}
