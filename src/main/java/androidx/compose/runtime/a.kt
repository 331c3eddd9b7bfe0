/*
 * Serves as a context that forwards calls a, c, h, i, j, m and p to g.b, while n and b raise and
 * lower the counter g.z. It records sets passed to k in d and composers passed to l in e. o and q
 * remove a composer's c entry from every recorded set before dropping that composer from e.
 */
package androidx.compose.runtime

import unnamed.ac0
import unnamed.aj0
import unnamed.dn4
import unnamed.hd0
import unnamed.ky2
import unnamed.mg3
import unnamed.ng3
import unnamed.q11
import unnamed.rd0
import unnamed.rr1
import unnamed.tv2
import unnamed.ud0
import unnamed.uv2

/** Composition context that hands most of its work on to the parent context of its composer. */
class a(
    @JvmField val g: hd0,
    @JvmField val a: Int,
    @JvmField val b: Boolean,
    @JvmField val c: Boolean,
    holder: q11?
) : rd0() {
    /**
     * Created by k on first use, so it stays null until a set is added; o and q skip the set walk
     * while it is null.
     */
    @JvmField
    var d: HashSet<MutableSet<Any?>>? = null
    /**
     * Insertion-ordered; filled by l, emptied one by one by o or all at once by q.
     */
    @JvmField
    val e = LinkedHashSet<hd0>()
    @JvmField
    val f: ky2 = ParcelableSnapshotMutableState(mg3.r, rr1.y)

    override fun a(composition: ud0, content: ac0) {
        g.b.a(composition, content)
    }

    override fun b() {
        g.z--
    }

    override fun c(): Boolean {
        return g.b.c()
    }

    override fun d(): Boolean {
        return b
    }

    override fun e(): Boolean {
        return c
    }

    /**
     * Reads f through dn4 and casts its value to ng3; a value of another type throws
     * ClassCastException.
     */
    override fun f(): ng3 {
        return (f as dn4).value as ng3
    }

    override fun g(): Int {
        return a
    }

    override fun h(): aj0 {
        return g.b.h()
    }

    override fun i(composition: ud0) {
        // Passes g's own g first, then the given composition, so g.b receives both in that order.
        val composer = g
        composer.b.i(composer.g)
        composer.b.i(composition)
    }

    override fun j(reference: uv2): tv2 {
        return g.b.j(reference)
    }

    override fun k(set: MutableSet<Any?>) {
        val sets = d ?: HashSet<MutableSet<Any?>>().also {
            d = it
        }
        sets.add(set)
    }

    override fun l(composer: hd0) {
        e.add(composer)
    }

    override fun m(composition: ud0) {
        g.b.m(composition)
    }

    override fun n() {
        g.z++
    }

    override fun o(composer: hd0) {
        d?.let { sets ->
            sets.forEach { set ->
                set.remove(composer.c)
            }
        }
        e.remove(composer)
    }

    override fun p(composition: ud0) {
        g.b.p(composition)
    }

    /** Removes every pending composer's entry from all registered sets, then forgets the pending composers. */
    fun q() {
        // An empty e skips everything; otherwise e is cleared even when d is null.
        if (e.isNotEmpty()) {
            d?.let { sets ->
                e.forEach { pending ->
                    sets.forEach { set ->
                        set.remove(pending.c)
                    }
                }
            }
            e.clear()
        }
    }
}
