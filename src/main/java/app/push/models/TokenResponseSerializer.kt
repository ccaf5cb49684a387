/*
 * Serializes TokenResponse by hand with kotlinx.serialization, and status is its only element, an
 * optional nullable Boolean. Decoding records which elements were seen in a bit mask, then passes
 * that mask and the value to TokenResponse's two-argument constructor. Encoding writes status only
 * when it is non-null or the format asks for default values. The file-level suppression is what
 * lets this object use the GeneratedSerializer and PluginGeneratedSerialDescriptor types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.push.models

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object TokenResponseSerializer : GeneratedSerializer<TokenResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "com.brivofen.services.push.data.models.TokenResponse",
            this,
            1
        ).apply {
            // Passing true marks status as optional in the descriptor, so formats may omit it from
            // the input.
            addElement("status", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Boolean.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): TokenResponse {
        val serialDesc = descriptor
        val composite: CompositeDecoder = decoder.beginStructure(serialDesc)
        var bitWiseMask = 0
        // Formats that promise elements in declaration order take this path and read element 0
        // directly, with no index lookup.
        if (composite.decodeSequentially()) {
            var firstPassDecoderValueForVariable0: Boolean? = composite.decodeNullableSerializableElement(
                serialDesc, 0, Boolean.serializer(), null
            ) as Boolean?
            composite.endStructure(serialDesc)
            // Bit 1 is set unconditionally here, because the sequential path always reads status.
            return TokenResponse(bitWiseMask or 1, firstPassDecoderValueForVariable0)
        } else {
            var firstPassDecoderValueForVariable0: Boolean? = null
            var endOfLoop: Boolean = false
            while (!endOfLoop) {
                // The value -1 is CompositeDecoder.DECODE_DONE, which means no more elements
                // remain.
                val index = composite.decodeElementIndex(serialDesc)
                if (index == -1) {
                    endOfLoop = true
                } else {
                    when (index) {
                        0 -> {
                            // If the key repeats, the last value wins, since the previous value is
                            // handed in as the old one; bit 1 records that status appeared.
                            firstPassDecoderValueForVariable0 = composite.decodeNullableSerializableElement(
                                serialDesc, index, Boolean.serializer(), firstPassDecoderValueForVariable0
                            ) as Boolean?
                            bitWiseMask = bitWiseMask or 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }

            composite.endStructure(serialDesc)
            // If status never appeared, the mask stays 0 and the value stays null, so an input of
            // {} yields TokenResponse(0, null).
            return TokenResponse(bitWiseMask, firstPassDecoderValueForVariable0)
        }
    }

    override fun serialize(encoder: Encoder, value: TokenResponse) {
        val serialDesc = descriptor
        val composite = encoder.beginStructure(serialDesc)
        // When default encoding is off, a null status is skipped entirely, while true or false is
        // always written.
        if (composite.shouldEncodeElementDefault(serialDesc, 0) || value.status != null) {
            composite.encodeNullableSerializableElement(serialDesc, 0, Boolean.serializer(), value.status)
        }
        composite.endStructure(serialDesc)
    }
}
