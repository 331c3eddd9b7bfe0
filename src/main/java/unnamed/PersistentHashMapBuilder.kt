/*
 * Mutable builder over a hash trie from which LocalTrieHashMap snapshots are made. Edits replace
 * root through putAt, removeAt and related node calls that receive the builder itself. Those calls
 * report a displaced value through replacedValue and size changes through updateSize, which also
 * bumps modCount. build hands back the cached snapshot for as long as root is unchanged.
 */
package unnamed

import androidx.compose.runtime.e

class PersistentHashMapBuilder(map: LocalTrieHashMap) : MapBuilderBase() {
    var root = map.root
    final override var size: Int = map.size
        private set
    var ownership: Ownership = Ownership(19)
    var modCount = 0

    /**
     * Reset to null before each put or remove and returned afterwards, so it holds only what the
     * node calls set during that one operation.
     */
    var replacedValue: Any? = null
    var snapshot: LocalTrieHashMap = map


    fun build(): LocalTrieHashMap {
        val root = this.root
        if (root === snapshot.root) {
            return snapshot
        }

        // A fresh Ownership makes later edits use a different token from the one in effect while
        // the returned map's nodes were built.
        ownership = Ownership(19)

        val persistentHashMap = LocalTrieHashMap(this.root, this.size)
        snapshot = persistentHashMap
        return persistentHashMap
    }

    fun updateSize(newSize: Int) {
        size = newSize
        modCount++
    }

    fun hasKey(key: Any?): Boolean {
        return root.containsKeyAt(key.hashCode(), 0, key)
    }

    fun findValue(key: Any?): Any? {
        return root.valueAt(key.hashCode(), 0, key)
    }

    fun removeEntry(key: Any?): Any? {
        replacedValue = null
        val newRootNode = root.removeAt(key.hashCode(), key, 0, this)
        // A null result from the node means nothing is left, so root falls back to the shared
        // empty node.
        root = newRootNode ?: TrieNode.EMPTY
        return replacedValue
    }

    override fun containsValue(value: Any?): Boolean {
        return value is LocalValueHolder && super.containsValue(value)
    }

    override fun containsKey(key: Any?): Boolean {
        return key is e<*> && hasKey(key)
    }

    override fun get(key: Any?): Any? {
        return if (key is e<*>) findValue(key) as LocalValueHolder? else null
    }

    override fun getOrDefault(key: Any?, defaultValue: Any?): Any? {
        if (key !is e<*>) {
            return defaultValue
        }
        return super.getOrDefault(key, defaultValue as LocalValueHolder?) as LocalValueHolder?
    }

    override fun put(key: Any?, value: Any?): Any? {
        replacedValue = null
        root = root.putAt(key.hashCode(), key, value, 0, this)
        return replacedValue
    }

    override fun remove(key: Any?): Any? {
        return if (key is e<*>) removeEntry(key) as LocalValueHolder? else null
    }

    override fun putAll(from: Map<out Any?, Any?>) {
        // Fast path for trie maps. A builder argument is built first, which also caches that
        // builder's snapshot.
        val fromMap: TrieHashMap? = from as? TrieHashMap
            ?: (from as? PersistentHashMapBuilder)?.build()

        if (fromMap != null) {
            val intersectionCounter = IntersectionCounter()
            intersectionCounter.count = 0
            val oldSize = size
            root = root.putAllAt(fromMap.root, 0, intersectionCounter, this)
            // Keys present in both maps are counted once: 5 existing plus 4 incoming with 2 shared
            // gives 7.
            val newSize = oldSize + fromMap.size - intersectionCounter.count
            if (oldSize != newSize) {
                updateSize(newSize)
            }
            return
        } else {
            super.putAll(from)
        }
    }

    override fun clear() {
        root = TrieNode.EMPTY
        updateSize(0)
    }

    override fun remove(key: Any?, value: Any?): Boolean {
        val oldSize = size
        val newRootNode = root.removeMappingAt(key.hashCode(), key, value, 0, this)
        root = newRootNode ?: TrieNode.EMPTY
        // Removal is detected only through a size change made by the node calls.
        return oldSize != size
    }

    override fun entries(): MutableSet<*> {
        return BuilderViewSet(0, this)
    }

    override fun keys(): MutableSet<*> {
        return BuilderViewSet(1, this)
    }

    override fun values(): MutableCollection<*> {
        return BuilderCollectionView(2, this)
    }
}
