package auth.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of the forgot-password and register requests: the account e-mail and the language the
 * account's mails are written in.
 */
@Serializable
data class ForgotRequest(
    val email: String,
    @SerialName("account_lang") val accountLang: String,
)
