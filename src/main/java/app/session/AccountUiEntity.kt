/*
 * Holds the menu's copy of an account's fields and derives two checks from its email and gateway
 * key.
 */
package app.session

data class AccountUiEntity(
    val id: Int,
    val backendId: Long,
    val email: String,
    val daysLeft: Int?,
    val type: String?,
    val endsAt: Long?,
    val subscriptionOfferAccessMonth: Int?,
    val subscriptionGatewayKey: String?
) {
    /**
     * Invalid when the email is empty or has no @; "user" fails and "a@b" passes, with no further
     * format check.
     */
    val isEmailInvalid: Boolean
        get() = email.isEmpty() || !email.contains("@")

    /**
     * True only for the exact keys play, amazon or huawei; null, other casing or any other key
     * gives false.
     */
    val isKnownStore: Boolean
        get() = subscriptionGatewayKey == "play" ||
                subscriptionGatewayKey == "amazon" ||
                subscriptionGatewayKey == "huawei"
}
