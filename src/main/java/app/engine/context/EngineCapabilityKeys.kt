package app.engine.context

import io.ktor.client.engine.HttpClientEngineCapability
import io.ktor.client.plugins.HttpTimeoutCapability
import io.ktor.util.AttributeKey
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf

/**
 * The capabilities map is keyed by HttpClientEngineCapability and holds untyped values, so readers must cast.
 */
internal object EngineCapabilityKeys {

    // The type is left null when it cannot be resolved through reflection.
    val capabilitiesKey = AttributeKey<MutableMap<HttpClientEngineCapability<*>, Any>>("EngineCapabilities", TypeInfo(Map::class, try { typeOf<MutableMap<HttpClientEngineCapability<*>, Any>>() } catch (e: Throwable) { null }))

    val defaultCapabilities = setOf(HttpTimeoutCapability)
}
