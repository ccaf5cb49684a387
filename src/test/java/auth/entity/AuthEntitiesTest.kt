/*
 * Checks the JSON shape of the auth entities. ForgotRequest's accountLang property goes out under
 * the key "account_lang". Replies wrapped in BaseResponse decode from their "data" object.
 */
package auth.entity

import app.network.BaseResponse
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.reflect.typeOf

class AuthEntitiesTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun forgotRequestIsSentWithSnakeCaseLanguageKey() {
        assertEquals(
            """{"email":"a@b.c","account_lang":"de"}""",
            json.encodeToString(serializer<ForgotRequest>(), ForgotRequest(email = "a@b.c", accountLang = "de")),
        )
    }

    // The reply serializers are looked up from the KType at run time, as Ktor's body() does.
    @Suppress("UNCHECKED_CAST")
    @Test
    fun authAndCheckTokenRepliesDecodeFromTheirDataObject() {
        // serializer(KType) returns an untyped serializer, hence the unchecked cast. The empty
        // "user" object does not count in the comparison with AuthResponse("t1").
        val auth = json.decodeFromString(serializer(typeOf<BaseResponse<AuthResponse>>()), """{"data":{"token":"t1","user":{}}}""")
        assertEquals(AuthResponse("t1"), (auth as BaseResponse<AuthResponse>).data)
        // Passes as long as decoding does not throw.
        json.decodeFromString(serializer(typeOf<BaseResponse<CheckTokenResponse>>()), """{"data":{"valid":true}}""")
    }
}
