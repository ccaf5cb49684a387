/*
 * Sends user feedback to the backend as JSON POST requests through the shared HTTP client: a vote
 * to one endpoint and a reason-based feedback to another. Both requests attach a bearer token when
 * the token store holds one and read the response as Unit.
 */
package feedback

import android.app.Application
import app.network.client.ApiClient
import app.network.entity.FeedbackReasonRequest
import app.network.entity.FeedbackRateRequest
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType

class FeedbackRepository(
    private val authSession: ApiClient,
    val application: Application
) {


    suspend fun postVote(body: FeedbackRateRequest?) {
        authSession.httpClient.post {
            url("v1/votes")
            // With no stored token, the request is sent without an Authorization header.
            authSession.tokenStore.getToken()?.token?.let {
                header("Authorization", "Bearer $it")
            }
            contentType(ContentType.Application.Json)
            // A null body still sends the POST with a JSON content type, but with no body.
            if (body != null) {
                setBody<Any>(body)
            }
        }.body<Unit>()
    }


    suspend fun postFeedback(body: FeedbackReasonRequest?) {
        authSession.httpClient.post {
            url("v4/feedbacks")
            authSession.tokenStore.getToken()?.token?.let {
                header("Authorization", "Bearer $it")
            }
            contentType(ContentType.Application.Json)
            if (body != null) {
                setBody<Any>(body)
            }
        }.body<Unit>()
    }



}
