/*
 * Converts Translate to and from a structure of two optional, nullable PopupTranslationResponse
 * elements, en at index 0 and ru at index 1. Unlike the other request serializers it keeps no
 * presence mask, so any element that never arrives stays null. Encoding skips a null element
 * unless the format asks for defaults to be written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network.entity

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TranslateSerializer: GeneratedSerializer<Translate> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.brivofen.network.client.entity.Translate") {
        // isOptional = true lets input omit either key without a missing-field error.
        element("en", PopupTranslationResponse.serializer().nullable.descriptor, isOptional = true)
        element("ru", PopupTranslationResponse.serializer().nullable.descriptor, isOptional = true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(PopupTranslationResponse.serializer().nullable, PopupTranslationResponse.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): Translate {
        val desc = descriptor
        var en: PopupTranslationResponse? = null
        var ru: PopupTranslationResponse? = null
        decoder.beginStructure(desc).apply {
            if (decodeSequentially()) {
                // descriptor and desc refer to the same object here.
                en = decodeNullableSerializableElement(descriptor, 0, PopupTranslationResponse.serializer())
                ru = decodeNullableSerializableElement(descriptor, 1, PopupTranslationResponse.serializer())
            } else while (true) {
                val order = decodeElementIndex(desc)
                if (order == DECODE_DONE) break
                when (order) {
                    // The earlier value is passed on so the decoder can use it when the key
                    // repeats.
                    0 -> en = decodeNullableSerializableElement(desc, 0, PopupTranslationResponse.serializer(), en)
                    1 -> ru = decodeNullableSerializableElement(desc, 1, PopupTranslationResponse.serializer(), ru)
                    else -> throw UnknownFieldException(order)
                }
            }
            endStructure(desc)
        }
        // An empty structure yields Translate(null, null).
        return Translate(en, ru)
    }

    override fun serialize(encoder: Encoder, value: Translate) {
        encoder.beginStructure(descriptor).apply {
            // Example: en set and ru null writes only en, unless shouldEncodeElementDefault
            // returns true for index 1, in which case ru is written as null.
            if (shouldEncodeElementDefault(descriptor, 0) || value.en != null) encodeNullableSerializableElement(descriptor, 0, PopupTranslationResponse.serializer(), value.en)
            if (shouldEncodeElementDefault(descriptor, 1) || value.ru != null) encodeNullableSerializableElement(descriptor, 1, PopupTranslationResponse.serializer(), value.ru)
            endStructure(descriptor)
        }
    }
}
