package app.executor

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/** Encodes and decodes values as JSON text with the given serializers; unknown keys are ignored. */
class JsonCodec(
    val json: Json = Json { ignoreUnknownKeys = true },
) {
    fun <T> decode(deserializer: DeserializationStrategy<T>, text: String): T =
        json.decodeFromString(deserializer, text)

    fun <T> encode(serializer: SerializationStrategy<T>, value: T): String =
        json.encodeToString(serializer, value)
}
