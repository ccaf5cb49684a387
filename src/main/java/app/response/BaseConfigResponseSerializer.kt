/*
 * Reads and writes BaseConfigResponse as a two-element structure of nullable strings named iv and
 * value. Decoding records each element it sees as a bit in an int mask and hands that mask to the
 * BaseConfigResponse constructor. That constructor throws MissingFieldException for any unset bit,
 * so a present null is accepted while an absent key is not. Encoding writes both elements in
 * descriptor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.response

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal object BaseConfigResponseSerializer : GeneratedSerializer<BaseConfigResponse> {
    /**
     * Element order here fixes the indices: iv is 0 and value is 1. The same indices pick the mask
     * bits and the childSerializers slots. The serial name also appears in missing-field errors.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.vpnlib.network.client.entity.BaseConfigResponse",
        this,
        2
    ).apply {
        // The false flag marks each element as not optional.
        addElement("iv", false)
        addElement("value", false)
    }

    /**
     * Array positions must match the element indices declared in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): BaseConfigResponse {
        var localDescriptor = descriptor
        val composite = decoder.beginStructure(localDescriptor)
        var iv: String? = null
        var value: String?
        val mask: Int
        // In sequential mode the format supplies every element in order, so both are read directly
        // and the mask is set to 3 without tracking.
        if (composite.decodeSequentially()) {
            iv = composite.decodeNullableSerializableElement(localDescriptor, 0, String.serializer(), null)
            value = composite.decodeNullableSerializableElement(localDescriptor, 1, String.serializer(), null)
            mask = 3
        } else {
            var reading = true
            var seen = 0
            value = null
            while (reading) {
                // The loop stops when decodeElementIndex returns -1, the end-of-structure marker.
                val decodeElementIndex = composite.decodeElementIndex(localDescriptor)
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        if (decodeElementIndex != 1) {
                            // Any index other than 0 or 1 is rejected here.
                            throw UnknownFieldException(decodeElementIndex)
                        }
                        // The earlier value is passed as the old value, so a repeated key decodes
                        // again instead of being skipped.
                        value = composite.decodeNullableSerializableElement(
                            localDescriptor,
                            1,
                            String.serializer(),
                            value
                        )
                        // A repeated key only re-sets the same bit.
                        seen = seen or 2
                    } else {
                        iv = composite.decodeNullableSerializableElement(
                            localDescriptor,
                            0,
                            String.serializer(),
                            iv
                        )
                        seen = seen or 1
                    }
                } else {
                    reading = false
                }
            }
            mask = seen
        }
        // Finishes the structure before construction, so a missing-field exception comes after the
        // decoder has consumed the whole object.
        composite.endStructure(localDescriptor)
        // For example, input with only iv gives mask 1. The constructor then throws naming value,
        // while iv and value both null with mask 3 succeeds.
        return BaseConfigResponse(mask, iv, value)
    }

    override fun serialize(encoder: Encoder, value: BaseConfigResponse) {
        var localDescriptor = descriptor
        val composite = encoder.beginStructure(localDescriptor)
        // Elements go out as index 0 and then index 1, the order the sequential decode path
        // expects.
        composite.encodeNullableSerializableElement(localDescriptor, 0, String.serializer(), value.iv)
        composite.encodeNullableSerializableElement(localDescriptor, 1, String.serializer(), value.value)
        composite.endStructure(localDescriptor)
    }

}
