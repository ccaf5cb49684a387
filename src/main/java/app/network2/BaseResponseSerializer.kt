/*
 * Serializes a generic BaseResponse with one required element, data, using the serializer passed
 * in for T. Deserialize reads either sequentially or by element index, then passes a presence mask
 * and the decoded value to BaseResponse's constructor. Serialize writes only data.
 */
package app.network2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
internal class BaseResponseSerializer<T>(
    private val typeSerial0: KSerializer<T>
) : GeneratedSerializer<BaseResponse<T>> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.vpnlib.network.entity.BaseResponse", this, 1).apply {
            addElement("data", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0)

    override fun deserialize(decoder: Decoder): BaseResponse<T> {
        val composite = decoder.beginStructure(descriptor)
        // Bit mask of the elements present in the input.
        var seen = 1
        var data: T? = null
        if (composite.decodeSequentially()) {
            data = composite.decodeSerializableElement(descriptor, 0, typeSerial0, null)
        } else {
            // Reset for indexed reading; if index 0 never appears, BaseResponse gets mask 0 and
            // null data.
            seen = 0
            var reading = true
            while (reading) {
                when (val index = composite.decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> reading = false
                    0 -> {
                        // The previous value is passed along, so a repeated key is handled by
                        // typeSerial0 rather than ignored.
                        data = composite.decodeSerializableElement(descriptor, 0, typeSerial0, data)
                        seen = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // endStructure must run after all elements are read so the decoder can finish the object.
        composite.endStructure(descriptor)
        return BaseResponse(seen, data)
    }

    override fun serialize(encoder: Encoder, value: BaseResponse<T>) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, typeSerial0, value.data)
        composite.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0)
}
