/*
 * Adapts each value passing through a flow before handing it to a downstream collector. In modes 0
 * and 1, every emitted converter deserializes the stored channel using the stored charset and
 * type, and the result goes to next. In the job mode, each value first cancels and awaits the job
 * started for the previous value, then launches block for the new one.
 */
package app.io.stream

import io.ktor.serialization.ContentConverter
import io.ktor.serialization.kotlinx.KotlinxSerializationExtension
import io.ktor.utils.io.ByteReadChannel
import io.ktor.util.reflect.TypeInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.nio.charset.Charset
import kotlin.jvm.internal.Ref

/**
 * The three untyped slots hold charset, type and channel in the decoding modes, and the job
 * reference, scope and block in the job mode; mode decides how emit casts them.
 */
class ChannelTransformCollector private constructor(
    private val mode: Int,
    private val next: FlowCollector<Any?>,
    private val charset: Any?,
    private val body: Any?,
    private val channel: Any?
) : FlowCollector<Any?> {

    /**
     * Job mode is fixed as 2. previousJob is read and replaced on every emit, so collectors
     * sharing one reference cancel each other's blocks.
     */
    constructor(
        previousJob: Ref.ObjectRef<Job?>,
        scope: CoroutineScope,
        block: suspend FlowCollector<Any?>.(Any?) -> Unit,
        next: FlowCollector<Any?>
    ): this(2, next, previousJob, scope, block)

    /**
     * flag must be 0 (the emitted values are ContentConverters) or 1 (they are
     * KotlinxSerializationExtensions); either way each one deserializes the channel. Any other value
     * takes the job branch, where these slot types fail the casts.
     */
    constructor(
        next: FlowCollector<Any?>,
        charset: Charset,
        body: TypeInfo,
        channel: ByteReadChannel,
        flag: Int
    ) : this(flag, next, charset, body, channel)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The deserialized value, which may be null, is forwarded unchanged; an exception
                // from deserialize propagates out of emit.
                next.emit(
                    (value as ContentConverter).deserialize(
                        charset as Charset, body as TypeInfo, channel as ByteReadChannel
                    )
                )
            }
            1 -> {
                next.emit(
                    (value as KotlinxSerializationExtension).deserialize(
                        charset as Charset, body as TypeInfo, channel as ByteReadChannel
                    )
                )
            }
            else -> {
                val previousJob = charset as Ref.ObjectRef<Job?>
                val scope = body as CoroutineScope
                val block = channel as suspend FlowCollector<Any?>.(Any?) -> Unit
                val job = previousJob.element
                // The old job is cancelled and then joined, so it has fully finished before the
                // new block starts; without the join the two could overlap.
                if (job != null) {
                    job.cancel(CancellationException("Child of the scoped flow was cancelled"))
                    job.join()
                }
                // UNDISPATCHED starts block in the caller's thread before emit returns, running it
                // until its first suspension; the job is stored so the next value can cancel it.
                previousJob.element = scope.launch(start = CoroutineStart.UNDISPATCHED) {
                    // next is the receiver, so block emits downstream itself; in this mode the
                    // collector forwards nothing directly.
                    block(next, value)
                }
            }
        }
    }
}
