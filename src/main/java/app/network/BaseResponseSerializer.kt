/*
 * Converts BaseResponse<T> to and from a structure with one required element, "data", whose value
 * is handled by the element serializer given to the constructor. deserialize reads that element in
 * sequential mode or through an index loop, records whether it appeared, and throws if it never
 * did. serialize always writes the single element. The file-level suppression is what lets this
 * code reach the kotlinx internal classes it imports.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.network

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for the parametrized type [BaseResponse], delegating its single required
 * `data` element to [typeSerial0].
 */
@OptIn(InternalSerializationApi::class)
class BaseResponseSerializer<T>(val typeSerial0: KSerializer<T>) : GeneratedSerializer<BaseResponse<T>> {
  /**
   * The descriptor has one element, and false marks it as not optional, so input without "data" is
   * rejected; it is built once per serializer instance.
   */
  private val readonly = PluginGeneratedSerialDescriptor("com.brivofen.network.entity.BaseResponse", this,
      1).apply {
    addElement("data", false)
  }

  override val descriptor: SerialDescriptor
    get() = readonly

  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0)

  override fun deserialize(decoder: Decoder): BaseResponse<T> {
    val nonFinalDesc = descriptor
    val structInput = decoder.beginStructure(nonFinalDesc)
    var data: T? = null
    var dataSeen = false
    // In sequential mode the format supplies elements in order, so index 0 is read directly and
    // the index loop is skipped.
    if (structInput.decodeSequentially()) {
       data = structInput.decodeSerializableElement(nonFinalDesc, 0, typeSerial0, data)
       dataSeen = true
    } else while(true) {
      // -1 signals that the structure is finished; any index other than 0 is treated as an unknown
      // field.
      val index = structInput.decodeElementIndex(nonFinalDesc)
      when(index) {
        0 -> {
          data = structInput.decodeSerializableElement(nonFinalDesc, 0, typeSerial0, data)
          dataSeen = true
        }
        -1 -> break
        else -> throw UnknownFieldException(index)
      }
    }

    structInput.endStructure(nonFinalDesc)

    // "data" is a required element
    if (!dataSeen) throwMissingFieldException(0, 1, nonFinalDesc)
    // The cast is unchecked: if T is nullable and the input held null, the response carries null.
    return BaseResponse<T>(data as T)
  }

  override fun serialize(encoder: Encoder, `value`: BaseResponse<T>) {
    val nonFinalDesc = descriptor
    val structOutput = encoder.beginStructure(nonFinalDesc)
    structOutput.encodeSerializableElement(nonFinalDesc, 0, typeSerial0, `value`.data)
    structOutput.endStructure(nonFinalDesc)
  }

  /**
   * This reports the same serializer as childSerializers, here as the serializer for the type
   * argument.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0)
}
