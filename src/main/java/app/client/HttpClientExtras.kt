package app.client

import io.ktor.client.HttpClientConfig

/**
 * The settings every app HTTP client gets after its plugins: error statuses are not decoded as a
 * body but fail the call (ClientRequestException for 4xx, ServerResponseException for 5xx,
 * RedirectResponseException for unfollowed 3xx), so callers see the failure.
 */
object HttpClientExtras {
    fun configure(config: HttpClientConfig<*>) {
        config.expectSuccess = true
    }
}
