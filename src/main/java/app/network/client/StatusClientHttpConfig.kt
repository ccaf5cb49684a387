package app.network.client

import app.client.HttpClientExtras
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpPlainText
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.addDefaultResponseValidation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Only StatusClient gets default headers. RequestConfigurator reads the client's config, so the
 * client must be fully constructed before it runs.
 */
internal fun Json.httpConfig(
    client: StatusClient,
): HttpClientConfig<*>.() -> Unit = {
    install(HttpTimeout) {}

    install(ContentNegotiation) {
        json(this@httpConfig)
    }

    defaultRequest(client.RequestConfigurator())

    addDefaultResponseValidation()
    install(HttpPlainText)
    HttpClientExtras.configure(this)
}
