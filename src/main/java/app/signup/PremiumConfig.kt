package app.signup

/**
 * The address the sign-up screen was opened with; it replaces the field's text.
 */
data class PremiumConfig(val email: String) : SignInEvent()
