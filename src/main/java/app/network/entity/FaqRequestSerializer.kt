/*
 * Converts FaqRequest to and from any kotlinx.serialization format as a structure of five required
 * strings. The descriptor gives each field an index from 0 to 4. Deserialize and serialize both
 * address fields by those indices, so the three lists must stay in the same order. Decoding
 * records each field it reads in a bit mask and fails if any bit is unset, while encoding always
 * writes all five fields. The suppression lets the file call internal library members such as
 * throwMissingFieldException.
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
object FaqRequestSerializer: GeneratedSerializer<FaqRequest> {

    /**
     * Declaration order here defines the element indices, and isOptional = false means absent
     * fields are reported as missing.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.brivofen.network.client.entity.FaqRequest") {
        element<String>("name", isOptional = false)
        element<String>("email", isOptional = false)
        element<String>("description", isOptional = false)
        element<String>("subject", isOptional = false)
        element<String>("platform", isOptional = false)
    }

    /**
     * One serializer per descriptor element, in the same order.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): FaqRequest {
        val desc: SerialDescriptor = descriptor
        var order: Int
        // One bit per element that has been read
        var seen = 0
        var name: String? = null
        var email: String? = null
        var description: String? = null
        var subject: String? = null
        var platform: String? = null
        decoder.beginStructure(desc).apply {
            // A format that returns true here delivers every element in declared order without
            // indices, so the mask is filled at once.
            if (decodeSequentially()) {
                name = decodeStringElement(desc, 0)
                email = decodeStringElement(desc, 1)
                description = decodeStringElement(desc, 2)
                subject = decodeStringElement(desc, 3)
                platform = decodeStringElement(desc, 4)
                seen = 0x1f
            } else while (true) {
                // Fields may arrive in any order; a repeated key overwrites the earlier value and
                // sets the same bit again.
                order = decodeElementIndex(desc)
                if (order == DECODE_DONE) break
                when (order) {
                    0 -> { name = decodeStringElement(desc, 0); seen = seen or 0x01 }
                    1 -> { email = decodeStringElement(desc, 1); seen = seen or 0x02 }
                    2 -> { description = decodeStringElement(desc, 2); seen = seen or 0x04 }
                    3 -> { subject = decodeStringElement(desc, 3); seen = seen or 0x08 }
                    4 -> { platform = decodeStringElement(desc, 4); seen = seen or 0x10 }
                    else -> throw UnknownFieldException(order)
                }
            }
            endStructure(desc)
        }
        // If only name and email arrived, seen is 0x03, the check fails and the exception names
        // the fields whose bits are zero.
        if ((seen and 0x1f) != 0x1f) throwMissingFieldException(seen, 0x1f, desc)
        // All five bits set means each variable was assigned, so none of the non-null assertions
        // throws.
        return FaqRequest(name!!, email!!, description!!, subject!!, platform!!)
    }

    /**
     * Writes all five fields in index order.
     */
    override fun serialize(encoder: Encoder, value: FaqRequest) {
        val desc: SerialDescriptor = descriptor
        encoder.beginStructure(desc).apply {
            encodeStringElement(desc, 0, value.name)
            encodeStringElement(desc, 1, value.email)
            encodeStringElement(desc, 2, value.description)
            encodeStringElement(desc, 3, value.subject)
            encodeStringElement(desc, 4, value.platform)
            endStructure(desc)
        }
    }
}
