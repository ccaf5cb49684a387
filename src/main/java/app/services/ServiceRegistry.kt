package app.services

import java.util.ServiceConfigurationError

internal object ServiceRegistry {
    /** All registered service providers, in discovery order. */
    val services: List<zc.d>

    init {
        // A failure creating the provider becomes ServiceConfigurationError, keeping the original
        // cause.
        val iterator = try {
            listOf(zc.d()).iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
        services = iterator.asSequence().toList()
    }
}
