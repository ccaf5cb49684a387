/*
 * Adapts the generated kotlinx serializer of AccessResponse to the untyped ValueCodec contract, so
 * the descriptor, encoding and decoding all go through AccessResponse.serializer() and the value
 * is cast only on writing.
 */
package account.subscription

import app.serialization.ValueCodec
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Shared codec of [AccessResponse]; reads and writes through the class's own serializer.
 */
object AccessResponseSerializer : ValueCodec {
    override fun getDescriptor(): SerialDescriptor = AccessResponse.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Any?) {
        // A null or non-AccessResponse value fails this cast and throws before anything reaches
        // the encoder.
        AccessResponse.serializer().serialize(encoder, value as AccessResponse)
    }

    override fun deserialize(decoder: Decoder): Any? = AccessResponse.serializer().deserialize(decoder)
}
