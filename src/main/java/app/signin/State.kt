/*
 * Immutable sign-in screen state; changes are made through copy, as the saved-credential fill
 * does.
 */
package app.signin

data class State(
    val email: String,
    val password: String,
    val highlightInputField: Boolean,
    val isOnTv: Boolean
)
