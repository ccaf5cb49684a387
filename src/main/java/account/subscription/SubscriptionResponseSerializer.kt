/*
 * Adapts the generated kotlinx serializer of SubscriptionResponse to the untyped ValueCodec
 * contract, so the descriptor, encoding and decoding all go through
 * SubscriptionResponse.serializer() and the value is cast only on writing.
 */
package account.subscription

import app.serialization.ValueCodec
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Shared codec of [SubscriptionResponse]; reads and writes through the class's own serializer.
 */
object SubscriptionResponseSerializer : ValueCodec {
    override fun getDescriptor(): SerialDescriptor = SubscriptionResponse.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Any?) {
        // A null or non-SubscriptionResponse value fails this cast and throws before anything
        // reaches the encoder, so callers must pass the exact type.
        SubscriptionResponse.serializer().serialize(encoder, value as SubscriptionResponse)
    }

    override fun deserialize(decoder: Decoder): Any? = SubscriptionResponse.serializer().deserialize(decoder)
}
