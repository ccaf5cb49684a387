/*
 * Builds a fixed list holding one JSON extension provider once, when the object is first used. Any
 * failure while creating it is rethrown as ServiceConfigurationError, so the object's
 * initialization fails.
 */
package app.services

import io.ktor.serialization.kotlinx.json.KotlinxSerializationJsonExtensionProvider
import java.util.ServiceConfigurationError

internal object ServiceRegistry {
    /** All registered service providers, in discovery order. */
    val services: List<KotlinxSerializationJsonExtensionProvider>

    init {
        val iterator = try {
            listOf(KotlinxSerializationJsonExtensionProvider()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        services = iterator.asSequence().toList()
    }
}
