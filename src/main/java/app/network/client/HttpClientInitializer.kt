package app.network.client

import app.client.HttpClientExtras
import app.settings.SettingsStore
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpPlainText
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.addDefaultResponseValidation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.url
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * The domain set in the debug panel (or verified through telegraph) for this client, ending in
 * "/" so relative paths go under it; while none is set, the API base URL.
 */
private fun String.orApiUrl(settings: SettingsStore): String =
    if (isEmpty()) settings.apiUrl else if (endsWith("/")) this else "$this/"

/**
 * The overload is chosen at compile time by the client type passed in. The three bodies differ
 * only in the domain their requests go to; the StatusClient one (StatusClientHttpConfig.kt) sets
 * default headers instead.
 */
internal fun Json.httpConfig(
    client: PayloadClient,
): HttpClientConfig<*>.() -> Unit = {
    install(HttpTimeout) {}

    install(ContentNegotiation) {
        // this@httpConfig is the Json receiver, so responses decode with the caller's Json
        // settings.
        json(this@httpConfig)
    }

    defaultRequest { url(client.config.cdnUrl.orApiUrl(client.config)) }

    addDefaultResponseValidation()
    install(HttpPlainText)
    HttpClientExtras.configure(this)
}

internal fun Json.httpConfig(
    client: GeolocationClient,
): HttpClientConfig<*>.() -> Unit = {
    install(HttpTimeout) {}

    install(ContentNegotiation) {
        json(this@httpConfig)
    }

    defaultRequest { url(client.config.gapiUrl.orApiUrl(client.config)) }

    addDefaultResponseValidation()
    install(HttpPlainText)
    HttpClientExtras.configure(this)
}

internal fun Json.httpConfig(
    client: PopupClient,
): HttpClientConfig<*>.() -> Unit = {
    install(HttpTimeout) {}

    install(ContentNegotiation) {
        json(this@httpConfig)
    }

    defaultRequest { url(client.config.cdnUrl.orApiUrl(client.config)) }

    addDefaultResponseValidation()
    install(HttpPlainText)
    HttpClientExtras.configure(this)
}
