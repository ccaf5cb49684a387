/*
 * Adapts the generated kotlinx serializer of PaymentResponse to the untyped ValueCodec contract,
 * so the descriptor, encoding and decoding all go through PaymentResponse.serializer() and the
 * value is cast only on writing.
 */
package account.subscription

import app.serialization.ValueCodec
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Shared codec of [PaymentResponse]; reads and writes through the class's own serializer.
 */
object PaymentResponseSerializer : ValueCodec {
    override fun getDescriptor(): SerialDescriptor = PaymentResponse.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Any?) {
        // A null or non-PaymentResponse value fails this cast and throws before anything reaches
        // the encoder.
        PaymentResponse.serializer().serialize(encoder, value as PaymentResponse)
    }

    override fun deserialize(decoder: Decoder): Any? = PaymentResponse.serializer().deserialize(decoder)
}
