/*
 * Reads and writes ConfigResult as a one-element structure holding a nullable string named
 * payload. Decoding tracks whether payload was seen in an int that is either 0 or 1. It passes
 * that int along with the payload to ConfigResult's two-argument constructor. Encoding writes the
 * single element from the result's payload.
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
internal object BasePayloadResponseSerializer : GeneratedSerializer<ConfigResult> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "com.vpnlib.network.client.entity.BasePayloadResponse",
        this,
        1
    ).apply {
        // The false flag declares payload as not optional.
        addElement("payload", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): ConfigResult {
        var localDescriptor = descriptor
        // The sequential path always reads payload, so it keeps this starting value of 1.
        var mask = 1
        val composite = decoder.beginStructure(localDescriptor)
        var payload: String? = null
        if (composite.decodeSequentially()) {
            payload = composite.decodeNullableSerializableElement(
                localDescriptor,
                0,
                String.serializer(),
                null
            )
        } else {
            var reading = true
            // Reset so that a structure with no payload key ends with mask 0.
            mask = 0
            while (reading) {
                val decodeElementIndex = composite.decodeElementIndex(localDescriptor)
                if (decodeElementIndex != -1) {
                    if (decodeElementIndex != 0) {
                        // Only index 0 is known, so any other index throws here.
                        throw UnknownFieldException(decodeElementIndex)
                    }
                    payload = composite.decodeNullableSerializableElement(
                        localDescriptor,
                        0,
                        String.serializer(),
                        payload
                    )
                    // Set whether the decoded payload is null or not, so a present null still
                    // counts as seen.
                    mask = 1
                } else {
                    reading = false
                }
            }
        }
        composite.endStructure(localDescriptor)
        // For example, an empty object gives mask 0 with a null payload. An explicit null payload
        // gives mask 1 with null.
        return ConfigResult(mask, payload)
    }

    override fun serialize(encoder: Encoder, value: ConfigResult) {
        var localDescriptor = descriptor
        val composite = encoder.beginStructure(localDescriptor)
        // The payload is written at index 0 even when null.
        composite.encodeNullableSerializableElement(localDescriptor, 0, String.serializer(), value.payload)
        composite.endStructure(localDescriptor)
    }

}
