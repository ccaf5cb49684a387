package compress

import codec.SectionTitle
import stream.Buffer

/** Reads the wrapped source until it is exhausted, then marks it complete.  */
class FiniteSource(
    source: SectionTitle
) : AbstractSource(source) {
    /** True once the wrapped source has returned -1.  */
     var exhausted: Boolean = false

    /**
     * Closing early drains what remains. exhaust() runs at most once, either here or from read.
     */
    override fun close() {
        if (closed) return
        if (!exhausted) {
            exhaust()
        }
        closed = true
    }

    override fun read(sink: Buffer, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }

        if (closed) throw IllegalStateException("closed")
        // Keeps returning -1 without reading the wrapped source again.
        if (exhausted) return -1

        val result = super.read(sink, byteCount)
        if (result == -1L) {
            exhausted = true
            exhaust()
            return -1
        }

        return result
    }
}
