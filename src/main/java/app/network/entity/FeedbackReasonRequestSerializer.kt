/*
 * Converts FeedbackReasonRequest to and from a structure of nine required elements: two string
 * lists, a nullable detail string, an integer type and five strings. Indices 0 to 8 come from the
 * descriptor and are shared by childSerializers, deserialize and serialize, so all of them must
 * keep the same order. Decoding sets one bit of a nine-bit mask per element read and throws when
 * any bit is missing. Detail must be present but may be null. The list serializers are built
 * lazily once and reused for both directions.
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
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object FeedbackReasonRequestSerializer: GeneratedSerializer<FeedbackReasonRequest> {

    /**
     * detail is nullable yet not optional: an input that omits the key fails, while an explicit
     * null is accepted.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.brivofen.network.client.entity.FeedbackReasonRequest") {
        element<List<String>>("groups", isOptional = false)
        element<List<String>>("reasons", isOptional = false)
        element<String?>("detail", isOptional = false)
        element<String>("country", isOptional = false)
        element<String>("platform", isOptional = false)
        element<Int>("type", isOptional = false)
        element<String>("source", isOptional = false)
        element<String>("domain", isOptional = false)
        element<String>("locale", isOptional = false)
    }

    // Serializers of the "groups" and "reasons" lists
    private val listSerializers = arrayOf(
        lazy(LazyThreadSafetyMode.PUBLICATION) { ArrayListSerializer(String.serializer()) },
        lazy(LazyThreadSafetyMode.PUBLICATION) { ArrayListSerializer(String.serializer()) }
    )

    /**
     * Returns the same lazily built list serializers used by deserialize and serialize, followed
     * by one serializer per remaining element in index order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            listSerializers[0].value, listSerializers[1].value,
            String.serializer().nullable,
            String.serializer(),
            String.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): FeedbackReasonRequest {
        val desc: SerialDescriptor = descriptor
        var order: Int
        // One bit per element that has been read
        var seen = 0
        var groups: List<String>? = null
        var reasons: List<String>? = null
        var detail: String? = null
        var country: String? = null
        var platform: String? = null
        // An Int cannot be null, so 0 is the starting value; the 0x020 bit, not this value, shows
        // whether type was read.
        var type = 0
        var source: String? = null
        var domain: String? = null
        var locale: String? = null
        decoder.beginStructure(desc).apply {
            // Sequential formats supply all nine elements in index order, so the mask is set to
            // 0x1ff, nine one bits, without per-field checks.
            if (decodeSequentially()) {
                groups = decodeSerializableElement(desc, 0, listSerializers[0].value)
                reasons = decodeSerializableElement(desc, 1, listSerializers[1].value)
                detail = decodeNullableSerializableElement(desc, 2, String.serializer())
                country = decodeStringElement(desc, 3)
                platform = decodeStringElement(desc, 4)
                type = decodeIntElement(desc, 5)
                source = decodeStringElement(desc, 6)
                domain = decodeStringElement(desc, 7)
                locale = decodeStringElement(desc, 8)
                seen = 0x1ff
            } else while (true) {
                order = decodeElementIndex(desc)
                if (order == DECODE_DONE) break
                when (order) {
                    // The earlier value is passed so the decoder can take it into account if the
                    // same key appears again.
                    0 -> { groups = decodeSerializableElement(desc, 0, listSerializers[0].value, groups); seen = seen or 0x001 }
                    1 -> { reasons = decodeSerializableElement(desc, 1, listSerializers[1].value, reasons); seen = seen or 0x002 }
                    // A null detail still sets its bit, since presence is what the mask tracks.
                    2 -> { detail = decodeNullableSerializableElement(desc, 2, String.serializer(), detail); seen = seen or 0x004 }
                    3 -> { country = decodeStringElement(desc, 3); seen = seen or 0x008 }
                    4 -> { platform = decodeStringElement(desc, 4); seen = seen or 0x010 }
                    5 -> { type = decodeIntElement(desc, 5); seen = seen or 0x020 }
                    6 -> { source = decodeStringElement(desc, 6); seen = seen or 0x040 }
                    7 -> { domain = decodeStringElement(desc, 7); seen = seen or 0x080 }
                    8 -> { locale = decodeStringElement(desc, 8); seen = seen or 0x100 }
                    else -> throw UnknownFieldException(order)
                }
            }
            endStructure(desc)
        }
        // Example: input lacking locale leaves seen at 0x0ff, and 0x0ff and 0x1ff is 0x0ff, not
        // 0x1ff, so the missing-field exception is thrown.
        if ((seen and 0x1ff) != 0x1ff) throwMissingFieldException(seen, 0x1ff, desc)
        // detail passes through without an assertion because null is a valid value; the others are
        // non-null once every bit is set.
        return FeedbackReasonRequest(groups!!, reasons!!, detail, country!!, platform!!, type, source!!, domain!!, locale!!)
    }

    override fun serialize(encoder: Encoder, value: FeedbackReasonRequest) {
        encoder.beginStructure(descriptor).apply {
            encodeSerializableElement(descriptor, 0, listSerializers[0].value, value.groups)
            encodeSerializableElement(descriptor, 1, listSerializers[1].value, value.reasons)
            // A null detail is written explicitly rather than skipped, keeping the element present
            // for decoding.
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.detail)
            encodeStringElement(descriptor, 3, value.country)
            encodeStringElement(descriptor, 4, value.platform)
            encodeIntElement(descriptor, 5, value.type)
            encodeStringElement(descriptor, 6, value.source)
            encodeStringElement(descriptor, 7, value.domain)
            encodeStringElement(descriptor, 8, value.locale)
            endStructure(descriptor)
        }
    }
}
