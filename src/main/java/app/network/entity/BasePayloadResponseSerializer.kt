/*
 * Hand-written kotlinx serializer for BasePayloadResponse with one required element, payload, at
 * index 0. Decoding reads it either sequentially or through an index loop, records its presence in
 * a one-bit mask, and throws if it never appeared, though an explicit null is accepted. Encoding
 * writes the element under the same index and emits null as null.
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
object BasePayloadResponseSerializer : GeneratedSerializer<BasePayloadResponse>, KSerializer<BasePayloadResponse> {
    override val descriptor: SerialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): BasePayloadResponse {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var payload: String? = null
        // Starts at 1 because the sequential branch always reads payload; only the loop branch
        // resets it to 0 and waits for the key.
        var mask = 1
        if (composite.decodeSequentially()) {
            payload = composite.decodeNullableSerializableElement(
                desc,
                0,
                String.serializer(),
                null
            )
        } else {
            var reading = true
            mask = 0
            while (reading) {
                // Any index besides 0 and -1 fails with UnknownFieldException rather than being
                // skipped.
                when (val index = composite.decodeElementIndex(desc)) {
                    -1 -> reading = false
                    0 -> {
                        payload = composite.decodeNullableSerializableElement(
                            desc,
                            0,
                            String.serializer(),
                            payload
                        )
                        // A plain assignment is enough because this is the only bit.
                        mask = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(desc)
        // The payload field is required
        if (1 != (mask and 1)) {
            // Example: an empty object leaves mask 0; 0 and 1 is 0, so this throws and names
            // payload.
            throwMissingFieldException(mask, 1, desc)
        }
        return BasePayloadResponse(payload)
    }

    override fun serialize(encoder: Encoder, value: BasePayloadResponse) {
        val desc: SerialDescriptor = descriptor
        val composite = encoder.beginStructure(desc)
        composite.encodeNullableSerializableElement(
            desc,
            0,
            String.serializer(),
            value.payload
        )
        composite.endStructure(desc)
    }

    /**
     * Sets the serial name and the single element here; false makes payload required, and the mask
     * check in deserialize enforces that.
     */
    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor(
            "com.brivofen.network.client.entity.BasePayloadResponse", this, 1
        )
        serialDescriptor.addElement("payload", false)
        descriptor = serialDescriptor
    }
}
