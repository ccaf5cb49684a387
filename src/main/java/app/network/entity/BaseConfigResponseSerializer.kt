/*
 * Hand-written kotlinx serializer for BaseConfigResponse that reads and writes two nullable
 * strings, iv at element 0 and value at element 1. The descriptor is built once in init, and
 * deserialize and serialize both use the indices it assigns. Decoding records which elements
 * appeared in a bit mask and rejects input that lacks either one, so a key may carry null but may
 * not be absent. The file-level suppression lets it call internal library members such as
 * PluginGeneratedSerialDescriptor and throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.entity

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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object BaseConfigResponseSerializer : GeneratedSerializer<BaseConfigResponse>, KSerializer<BaseConfigResponse> {
    /**
     * Assigned only in init; the element order set there fixes indices 0 and 1 for every method
     * below.
     */
    override val descriptor: SerialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable,
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): BaseConfigResponse {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var iv: String? = null
        var value: String? = null
        var mask: Int
        // When the decoder reports in-order, complete input, it skips the index loop and sets both
        // mask bits without checking for them.
        if (composite.decodeSequentially()) {
            iv = composite.decodeNullableSerializableElement(
                desc,
                0,
                String.serializer(),
                null
            )
            value = composite.decodeNullableSerializableElement(
                desc,
                1,
                String.serializer(),
                null
            )
            mask = 3
        } else {
            var reading = true
            mask = 0
            // Each known index sets its bit, and -1 ends the object; on a repeated key the earlier
            // value is passed in as the old value.
            while (reading) {
                when (val index = composite.decodeElementIndex(desc)) {
                    -1 -> reading = false
                    0 -> {
                        iv = composite.decodeNullableSerializableElement(
                            desc,
                            0,
                            String.serializer(),
                            iv
                        )
                        mask = mask or 1
                    }
                    1 -> {
                        value = composite.decodeNullableSerializableElement(
                            desc,
                            1,
                            String.serializer(),
                            value
                        )
                        mask = mask or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(desc)
        // Both fields are required
        if (3 != (mask and 3)) {
            // Example: input with only iv gives mask 1; 1 and 3 is 1, not 3, so this throws and
            // names the absent value element.
            throwMissingFieldException(mask, 3, desc)
        }
        return BaseConfigResponse(iv, value)
    }

    override fun serialize(encoder: Encoder, value: BaseConfigResponse) {
        val desc: SerialDescriptor = descriptor
        val composite = encoder.beginStructure(desc)

        composite.encodeNullableSerializableElement(
            desc,
            0,
            String.serializer(),
            value.iv
        )

        composite.encodeNullableSerializableElement(
            desc,
            1,
            String.serializer(),
            value.value
        )
        composite.endStructure(desc)
    }

    /**
     * Passes this so the descriptor can take element descriptors from childSerializers; false
     * marks each element as required, which matches the mask check in deserialize.
     */
    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor(
            "com.brivofen.network.client.entity.BaseConfigResponse", this, 2
        )
        serialDescriptor.addElement("iv", false)
        serialDescriptor.addElement("value", false)
        descriptor = serialDescriptor
    }
}
