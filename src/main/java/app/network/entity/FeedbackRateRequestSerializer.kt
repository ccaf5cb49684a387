/*
 * Converts FeedbackRateRequest to and from a structure holding one required integer field, type,
 * at index 0. Deserialize reads the field either sequentially or by index, tracks it in a one-bit
 * mask and throws a missing-field exception when it never arrived. Serialize writes it every time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.entity

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object FeedbackRateRequestSerializer: GeneratedSerializer<FeedbackRateRequest> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.brivofen.network.client.entity.FeedbackRateRequest") {
        element<Int>("type", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Int.serializer())
    }

    override fun deserialize(decoder: Decoder): FeedbackRateRequest {
        // Starts at 0 only to satisfy definite assignment; the mask, not this value, decides
        // whether the field was read.
        var type: Int = 0
        // One bit per element that has been read
        var seen = 0
        decoder.beginStructure(descriptor).apply {
            if (decodeSequentially()) {
                type = decodeIntElement(descriptor, 0)
                seen = 1
            } else while (true) {
                // Any index other than 0 is rejected as an unknown field.
                when (val order = decodeElementIndex(descriptor)) {
                    DECODE_DONE -> break
                    0 -> { type = decodeIntElement(descriptor, 0); seen = 1 }
                    else -> throw UnknownFieldException(order)
                }
            }
            endStructure(descriptor)
        }
        // Input with no type key leaves seen at 0, so the check fails rather than returning a
        // request with type 0.
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        return FeedbackRateRequest(type)
    }

    /**
     * Always writes type, even when it is 0.
     */
    override fun serialize(encoder: Encoder, value: FeedbackRateRequest) {
        encoder.beginStructure(descriptor).apply {
            encodeIntElement(descriptor, 0, value.type)
            endStructure(descriptor)
        }
    }
}
