/*
 * Writes a Ktor outgoing content body into a Java output stream, picking a copy strategy for each
 * content kind. Wrappers are unwrapped recursively, empty content writes nothing, and protocol
 * upgrades are rejected with an exception.
 */
package stream

import io.ktor.client.call.UnsupportedContentTypeException
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.jvm.javaio.copyTo
import io.ktor.utils.io.writer
import java.io.OutputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope

object BodyCopier {
    suspend fun copyTo(body: OutgoingContent, out: OutputStream, context: CoroutineContext) {
        // The stream is closed once copying ends, including when an exception is thrown, so
        // callers cannot write to it afterwards.
        out.use { out ->
            when (body) {
                is OutgoingContent.WriteChannelContent -> {
                    // Let the content write into a channel and pump that channel into the stream
                    val channel = GlobalScope.writer(context) {
                        // The writer runs in the given context, concurrently with the copy below,
                        // and the channel closes when writeTo returns.
                        body.writeTo(this.channel)
                    }.channel

                    // Long.MAX_VALUE sets no practical limit, so copying continues until the
                    // channel is closed.
                    channel.copyTo(out, Long.MAX_VALUE)
                }

                is OutgoingContent.ReadChannelContent -> body.readFrom().copyTo(out, Long.MAX_VALUE)
                is OutgoingContent.ByteArrayContent -> out.write(body.bytes())
                is OutgoingContent.NoContent -> Unit
                is OutgoingContent.ContentWrapper -> copyTo(body.delegate(), out, context)
                is OutgoingContent.ProtocolUpgrade -> throw UnsupportedContentTypeException(body)
            }
        }
    }

    val supportedTypes = listOf(
        HttpMethod.Get,
        HttpMethod.Head
    )
}
