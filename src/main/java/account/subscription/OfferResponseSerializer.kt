/*
 * Adapts the generated kotlinx serializer of OfferResponse to the untyped ValueCodec contract, so
 * the descriptor, encoding and decoding all go through OfferResponse.serializer() and the value is
 * cast only on writing.
 */
package account.subscription

import app.serialization.ValueCodec
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Shared codec of [OfferResponse]; reads and writes through the class's own serializer.
 */
object OfferResponseSerializer : ValueCodec {
    override fun getDescriptor(): SerialDescriptor = OfferResponse.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Any?) {
        // A null or non-OfferResponse value fails this cast and throws before anything reaches the
        // encoder.
        OfferResponse.serializer().serialize(encoder, value as OfferResponse)
    }

    override fun deserialize(decoder: Decoder): Any? = OfferResponse.serializer().deserialize(decoder)
}
