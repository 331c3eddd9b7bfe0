/*
 * A versioned record holding one Long: a copies another record's value in, and b makes a copy
 * under a new version.
 */
package unnamed

class LongStateRecord(privateVersion: Long, initial: Long) : uq4(privateVersion) {
    @JvmField
    var value: Long = initial

    override fun a(record: uq4) {
        value = (record as LongStateRecord).value
    }

    override fun b(version: Long): uq4 {
        return LongStateRecord(version, value)
    }
}
