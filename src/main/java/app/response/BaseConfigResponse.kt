/*
 * Holds an iv and value string pair that may each be null; BaseConfigResponseSerializer builds it
 * through the mask constructor, which throws when either field was absent from the input.
 */
package app.response

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.Serializable

/**
 * Базовый ответ конфигурации
 */
@Serializable(with = BaseConfigResponseSerializer::class)
data class BaseConfigResponse(
    val iv: String?,
    val value: String?
) {
    // Конструктор для десериализатора: mask содержит биты прочитанных полей
    @OptIn(ExperimentalSerializationApi::class)
    constructor(mask: Int, iv: String?, value: String?) : this(iv, value) {
        // Bit 0 marks iv read and bit 1 marks value read. For example, mask 2 leaves bit 0 set in
        // 3 and mask.inv(), so only index 0 is kept and the exception names iv.
        if (3 != (mask and 3)) {
            val descriptor = BaseConfigResponseSerializer.descriptor
            val missingFields = (0 until 2)
                .filter { ((3 and mask.inv()) and (1 shl it)) != 0 }
                .map { descriptor.getElementName(it) }
            throw MissingFieldException(missingFields, descriptor.serialName)
        }
    }
}
