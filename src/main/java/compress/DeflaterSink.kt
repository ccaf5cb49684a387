/*
 * Implements a Sink in one of two modes, chosen by the constructor and recorded in kind. With a
 * SectionTitle (kind 0), writes and flushes pass straight to its RealBufferedSink, and close
 * detaches the timeout and sets the SectionTitle's state to 3. With a RealBufferedSink and a
 * Deflater (kind 1), write feeds source segments to the deflater and deflate moves its output into
 * the upstream buffer. In that mode, flush forces a sync flush, and close finishes, ends and
 * closes in that order.
 */
package compress

import codec.SectionTitle
import stream.Buffer
import stream.NoopTimeout
import stream.RealBufferedSink
import stream.SegmentPool
import stream.ServerChangeAction
import stream.Sink
import util.Util
import java.io.IOException
import java.util.zip.Deflater

class DeflaterSink : Sink {
    /**
     * Holds the SectionTitle in mode 0 and the Deflater in mode 1, so each use casts it according
     * to kind.
     */
    val delegate: Any
    /**
     * In mode 0 this is a ServerChangeAction wrapping the inner sink's timeout, and in mode 1 it
     * is the RealBufferedSink that receives compressed bytes.
     */
    val upstream: Any
    /**
     * 0 selects the pass-through branches and any other value the compressing ones, and the
     * constructors set only 0 or 1.
     */
    val kind: Int

    var closed: Boolean = false

    constructor(sink: SectionTitle) {
        kind = 0
        delegate = sink
        // Assumes the SectionTitle's sink is a RealBufferedSink, otherwise construction throws
        // ClassCastException.
        upstream = ServerChangeAction((sink.sink as RealBufferedSink).sink.timeout())
    }

    constructor(upstream: RealBufferedSink, delegate: Deflater) {
        kind = 1
        this.upstream = upstream
        this.delegate = delegate
    }

    /**
     * Deflates into the upstream buffer's tail segment until the deflater produces nothing and
     * needs more input. With syncFlush it uses SYNC_FLUSH so all pending input is emitted. This
     * only works in mode 1, because it casts both fields.
     */
    fun deflate(syncFlush: Boolean) {
        val upstream = this.upstream as RealBufferedSink
        val buffer = upstream.buffer
        while (true) {
            // Requests a tail segment with room for at least one byte, and the deflater fills it
            // from limit up to the 8192-byte end.
            val segment = buffer.writableSegment(1)
            val deflater = this.delegate as Deflater
            val bytesDeflated =
                try {
                    if (syncFlush) {
                        deflater.deflate(
                            segment.data,
                            segment.limit,
                            8192 - segment.limit,
                            Deflater.SYNC_FLUSH
                        )
                    } else {
                        deflater.deflate(segment.data, segment.limit, 8192 - segment.limit)
                    }
                } catch (e: NullPointerException) {
                    throw IOException("Deflater already closed", e)
                }

            // For example, 300 bytes written into a segment with limit 100 raise limit to 400 and
            // the buffer size by 300, and then full segments are pushed upstream.
            if (bytesDeflated > 0) {
                segment.limit += bytesDeflated
                buffer.size += bytesDeflated

                upstream.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                if (segment.pos == segment.limit) {
                    // We allocated a tail segment, but didn't end up needing it. Recycle!
                    buffer.head = segment.pop()
                    SegmentPool.recycle(segment)
                }
                return
            }
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        when (kind) {
            0 -> {
                if (closed) throw IllegalStateException("closed")
                val size = source.size
                if (byteCount < 0L || 0L > size || size < byteCount) {
                    throw ArrayIndexOutOfBoundsException()
                }
                this.delegate as SectionTitle
                (delegate.sink as RealBufferedSink).write(source, byteCount)
            }
            else -> {
                // Rejects any byteCount outside 0..source.size before a segment is touched.
                Util.checkOffsetAndCount(source.size, 0, byteCount)
                var remaining = byteCount
                while (remaining > 0) {
                    // Share bytes from the head segment of 'source' with the deflater.
                    val head = source.head!!
                    val toDeflate =
                        Math.min(remaining, (head.limit - head.pos).toLong()).toInt()

                    val deflater = this.delegate as Deflater
                    deflater.setInput(head.data, head.pos, toDeflate)

                    // Deflate those bytes into sink.
                    deflate(false)

                    // Mark those bytes as read.
                    source.size -= toDeflate.toLong()
                    head.pos += toDeflate
                    // A fully consumed head is unlinked and returned to the pool, so the next pass
                    // reads the following segment.
                    if (head.pos == head.limit) {
                        source.head = head.pop()
                        SegmentPool.recycle(head)
                    }

                    remaining -= toDeflate.toLong()
                }
            }
        }
    }

    override fun flush() {
        when (kind) {
            0 -> {
                if (closed) return
                (delegate as SectionTitle).sink.flush()
            }
            else -> {
                // The sync flush moves all compressed output into upstream before upstream is
                // flushed, so a reader can decode everything written so far.
                deflate(true)
                (upstream as RealBufferedSink).flush()
            }
        }
    }

    override fun timeout(): NoopTimeout = when (kind) {
        // Returns the wrapper made in the constructor, whose delegate close() later replaces.
        0 -> upstream as ServerChangeAction
        else -> (upstream as RealBufferedSink).sink.timeout()
    }

    override fun close() {
        when (kind) {
            0 -> {
                if (closed) return
                closed = true

                val delegate = delegate as SectionTitle
                val upstream = upstream as ServerChangeAction
                // The old timeout is swapped for NoopTimeout.instance before finish and clear are
                // called on it, so later timeout() callers see the no-op instance.
                val oldDelegate = upstream.delegate
                upstream.delegate = NoopTimeout.instance
                oldDelegate.finish()
                oldDelegate.clear()
                delegate.state = 3
            }
            else -> {
                val deflater = delegate as Deflater
                if (closed) return

                // Emit deflated data to the underlying sink. If this fails, we still need
                // to close the deflater and the sink; otherwise we risk leaking resources.
                var thrown: Throwable? = null
                // finish() marks the end of input, so deflate(false) writes the trailing
                // compressed bytes.
                try {
                    deflater.finish()
                    deflate(false)
                } catch (e: Throwable) {
                    thrown = e
                }

                // Each cleanup step runs even if an earlier one failed, and only the first
                // Throwable is kept for rethrowing.
                try {
                    deflater.end()
                } catch (e: Throwable) {
                    if (thrown == null) thrown = e
                }

                try {
                    (upstream as RealBufferedSink).close()
                } catch (e: Throwable) {
                    if (thrown == null) thrown = e
                }

                // closed is set before rethrowing, so a failed close is never retried.
                closed = true

                if (thrown != null) throw thrown
            }
        }
    }

    /**
     * Mode 0 falls back to the default Object representation.
     */
    override fun toString(): String = when (kind) {
        1 -> "DeflaterSink(${upstream as RealBufferedSink})"
        else -> super.toString()
    }
}
