/*
 * Sends a JSON content type and a user agent built from the app config on each request.
 */
package app.network.client

import app.util4.ClientValues
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header

internal fun StatusClient.RequestConfigurator(): DefaultRequest.DefaultRequestBuilder.() -> Unit = {
    header("Content-Type", "application/json")
    header("user-agent", ClientValues.userAgent(config.appConfig))
}
