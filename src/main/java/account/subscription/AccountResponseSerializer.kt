/*
 * Adapts the generated kotlinx serializer of AccountResponse to the untyped ValueCodec contract,
 * so the descriptor, encoding and decoding all go through AccountResponse.serializer() and the
 * value is cast only on writing.
 */
package account.subscription

import app.serialization.ValueCodec
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Shared codec of [AccountResponse]; reads and writes through the class's own serializer.
 */
object AccountResponseSerializer : ValueCodec {
    override fun getDescriptor(): SerialDescriptor = AccountResponse.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Any?) {
        // A null or non-AccountResponse value fails this cast and throws before anything reaches
        // the encoder.
        AccountResponse.serializer().serialize(encoder, value as AccountResponse)
    }

    override fun deserialize(decoder: Decoder): Any? = AccountResponse.serializer().deserialize(decoder)
}
