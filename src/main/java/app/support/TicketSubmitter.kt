package app.support

import app.network.client.ApiClient
import app.network.entity.FaqRequest
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

/**
 * Sends the user's support question as a ticket to the backend ("v2/user/support/ticket"), with
 * the bearer token when someone is signed in. Failures reach the caller as ApiClient reports them
 * (InvalidDataException for a rejected form, ...).
 */
class TicketSubmitter(private val api: ApiClient) {

    suspend fun submit(name: String, email: String, description: String) {
        api.httpClient.post {
            url("v2/user/support/ticket")
            api.tokenStore.getToken()?.token?.let {
                header("Authorization", "Bearer $it")
            }
            contentType(ContentType.Application.Json)
            setBody(FaqRequest(name, email, description, "android"))
        }.body<Unit>()
    }
}
