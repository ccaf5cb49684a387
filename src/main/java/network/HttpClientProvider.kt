package network

import io.ktor.client.HttpClient

/** Holds the VPN library's Ktor [HttpClient], created on first use and shared by its loaders. */
class HttpClientProvider {
    val httpClient: HttpClient by lazy { HttpClient() }
}
