package app.sequence

/**
 * Data scanned by searchOffsets: its ranges in order, and a lookup that tells whether an entry
 * starts at a given offset (-1 when none does).
 */
interface OffsetSource {
    val ranges: List<ByteArray>

    fun indexOf(offset: Int): Int
}
