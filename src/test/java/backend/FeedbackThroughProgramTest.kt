package backend

import app.network.BaseResponse
import app.network.InvalidDataException
import app.network.entity.FaqRequest
import app.network.entity.FeedbackRateRequest
import app.network.entity.FeedbackReasonRequest
import auth.entity.AuthResponse
import auth.entity.ForgotRequest
import feedback.FeedbackRepository
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Votes, feedback and FAQ questions sent by the program's FeedbackRepository and ApiClient, stored by the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FeedbackThroughProgramTest : ProgramAgainstStandIn() {

    /**
     * Posts a FAQ question to the support ticket route and expects an empty reply.
     */
    private suspend fun ask(question: FaqRequest) = api.httpClient.post {
        url("v2/user/support/ticket")
        contentType(ContentType.Application.Json)
        setBody(question)
    }.body<Unit>()

    @Test
    fun votesFeedbackAndQuestionsAreStoredAndCounted(): Unit = runBlocking {
        // Registers a fresh account only to obtain a token, which keepToken then stores for the
        // repository's requests.
        val token = api.httpClient.post {
            url("register")
            contentType(ContentType.Application.Json)
            setBody(ForgotRequest(email = "voter@mail.example", accountLang = "en"))
        }.body<BaseResponse<AuthResponse>>().data.token
        keepToken(token)
        val repository = FeedbackRepository(api, application)

        repository.postVote(FeedbackRateRequest(1))
        repository.postVote(FeedbackRateRequest(0))
        repository.postFeedback(
            FeedbackReasonRequest(listOf("speed"), arrayListOf("slow_connection"), "too slow", "DE", "https://site.example", "en"),
        )
        // Votes are stored in the order sent, and the vote value comes back as the content of the
        // "type" field: "1" then "0".
        assertEquals(listOf("1", "0"), backend.votes.map { it.body!!.jsonObject.getValue("type").jsonPrimitive.content })
        val accountId = backend.account("voter@mail.example")!!.id
        // Both votes carry the registered account's id, which shows the kept token was sent with
        // them.
        assertEquals(listOf(accountId, accountId), backend.votes.map { it.accountId })
        val feedback = backend.feedbacks.single().body!!.jsonObject
        assertEquals("too slow", feedback.getValue("detail").jsonPrimitive.content)
        assertEquals("android", feedback.getValue("platform").jsonPrimitive.content)
        // "reasons" is a one-element JSON array. Trimming brackets and quotes from its text leaves
        // the bare value, and this works only for a single element.
        assertEquals("slow_connection", feedback.getValue("reasons").toString().trim('[', ']', '"'))

        // A vote without a body is refused and not counted.
        val refused = failureCause<ClientRequestException> { runBlocking { repository.postVote(null) } }
        assertEquals(422, refused.response.status.value)
        assertEquals(2, backend.votes.size)

        ask(FaqRequest("Ann", "ann@mail.example", "How do I change the server?", "android"))
        assertEquals("Ticket: Android", backend.tickets.single().body!!.jsonObject.getValue("subject").jsonPrimitive.content)
        // A malformed email address fails with InvalidDataException as the cause, and no second
        // ticket is stored.
        failureCause<InvalidDataException> { runBlocking { ask(FaqRequest("Ann", "not-an-address", "?", "android")) } }
        assertEquals(1, backend.tickets.size)
    }
}
