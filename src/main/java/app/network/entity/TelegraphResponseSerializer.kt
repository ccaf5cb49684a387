/*
 * Hand-written kotlinx serializer for TelegraphResponse that reads and writes a nullable Boolean
 * and a nullable nested TelegraphResultResponse, handing the nested object to that type's own
 * serializer. Decoding records which of the two elements appeared in a mask and throws unless both
 * did, so the data-class defaults are never filled in through this path. Encoding writes both
 * elements in index order.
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

/**
 * Element 0 is "ok" as a Boolean. Element 1 is "result", a TelegraphResultResponse read and
 * written through TelegraphResultResponse.serializer(). This order must match childSerializers and the addElement
 * calls in init.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TelegraphResponseSerializer : GeneratedSerializer<TelegraphResponse>, KSerializer<TelegraphResponse> {
    override val descriptor: SerialDescriptor

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer().nullable,
        TelegraphResultResponse.serializer().nullable
    )

    override fun deserialize(decoder: Decoder): TelegraphResponse {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        var result: TelegraphResultResponse? = null
        // This is a val assigned once per branch: 3 outright for sequential decoding, or the
        // accumulated readMask after the index loop.
        val mask: Int
        var ok: Boolean? = null
        // When the decoder reports in-order, complete input, both elements are read directly
        // without index lookups.
        if (composite.decodeSequentially()) {
            ok = composite.decodeNullableSerializableElement(
                desc,
                0,
                Boolean.serializer(),
                null
            )
            result = composite.decodeNullableSerializableElement(
                desc,
                1,
                TelegraphResultResponse.serializer(),
                null
            )
            mask = 3
        } else {
            var reading = true
            var readMask = 0
            // Loops until decodeElementIndex returns -1; each known index sets its bit, and an
            // unknown one throws UnknownFieldException instead of being skipped.
            while (reading) {
                when (val index = composite.decodeElementIndex(desc)) {
                    -1 -> reading = false
                    0 -> {
                        ok = composite.decodeNullableSerializableElement(
                            desc,
                            0,
                            Boolean.serializer(),
                            ok
                        )
                        readMask = readMask or 1
                    }
                    1 -> {
                        // Decoding of the nested object is handed to
                        // TelegraphResultResponse.serializer(); an explicit null sets result to
                        // null but still sets bit 2.
                        result = composite.decodeNullableSerializableElement(
                            desc,
                            1,
                            TelegraphResultResponse.serializer(),
                            result
                        )
                        readMask = readMask or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            mask = readMask
        }
        composite.endStructure(desc)
        // Example: input with only ok gives mask 1; 1 and 3 is 1, so this throws and names result.
        // An explicit null for either key still counts as present.
        if (3 != (mask and 3)) {
            throwMissingFieldException(mask, 3, TelegraphResponseSerializer.descriptor)
        }
        return TelegraphResponse(ok, result)
    }

    override fun serialize(encoder: Encoder, value: TelegraphResponse) {
        val desc: SerialDescriptor = descriptor
        val composite = encoder.beginStructure(desc)

        // Null values go through encodeNullableSerializableElement rather than being skipped here,
        // so both keys stay in the output unless the encoder itself drops nulls.
        composite.encodeNullableSerializableElement(
            desc,
            0,
            Boolean.serializer(),
            value.ok
        )

        composite.encodeNullableSerializableElement(
            desc,
            1,
            TelegraphResultResponse.serializer(),
            value.result
        )
        composite.endStructure(desc)
    }

    /**
     * Sets the element names and required flags once here; false on each matches the mask check in
     * deserialize, and passing this lets the descriptor take element descriptors from
     * childSerializers.
     */
    init {
        val serialDescriptor = PluginGeneratedSerialDescriptor(
            "com.brivofen.network.client.entity.TelegraphResponse", this, 2
        )
        serialDescriptor.addElement("ok", false)
        serialDescriptor.addElement("result", false)
        descriptor = serialDescriptor
    }
}
