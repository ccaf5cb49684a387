package app.network.client

import app.client.HttpClientExtras
import app.compose.util.AppComposeUtils
import app.util2.applyDefaultSettings
import ic.X_2
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * The overload is chosen at compile time by the client type passed in. The first three bodies are
 * identical; only the StatusClient one differs.
 */
internal fun Json.httpConfig(
    client: PayloadClient,
): HttpClientConfig<*>.() -> Unit = {
    install(X_2.b_4) {}

    install(ContentNegotiation) {
        // this@httpConfig is the Json receiver, so responses decode with the caller's Json
        // settings.
        json(this@httpConfig)
    }

    defaultRequest {}

    applyDefaultSettings(this)
    AppComposeUtils.registerDefaultHandler(this)
    HttpClientExtras.configure(this)
}

internal fun Json.httpConfig(
    client: GeolocationClient,
): HttpClientConfig<*>.() -> Unit = {
    install(X_2.b_4) {}

    install(ContentNegotiation) {
        json(this@httpConfig)
    }

    defaultRequest {}

    applyDefaultSettings(this)
    AppComposeUtils.registerDefaultHandler(this)
    HttpClientExtras.configure(this)
}

internal fun Json.httpConfig(
    client: PopupClient,
): HttpClientConfig<*>.() -> Unit = {
    install(X_2.b_4) {}

    install(ContentNegotiation) {
        json(this@httpConfig)
    }

    defaultRequest {}

    applyDefaultSettings(this)
    AppComposeUtils.registerDefaultHandler(this)
    HttpClientExtras.configure(this)
}

/**
 * Only StatusClient gets default headers. RequestConfigurator reads the client's config, so the
 * client must be fully constructed before it runs.
 */
internal fun Json.httpConfig(
    client: StatusClient,
): HttpClientConfig<*>.() -> Unit = {
    install(X_2.b_4) {}

    install(ContentNegotiation) {
        json(this@httpConfig)
    }

    defaultRequest(client.RequestConfigurator())

    applyDefaultSettings(this)
    AppComposeUtils.registerDefaultHandler(this)
    HttpClientExtras.configure(this)
}
