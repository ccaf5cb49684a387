/*
 * Immutable form state with a highlight flag, email text and success-sheet flag; its toString
 * labels it State.
 */
package app.passwordreset

data class PasswordResetState(
    val highlightInputField: Boolean,
    val email: String,
    val resetSuccessSheetVisibility: Boolean
) {
    override fun toString(): String =
        "State(highlightInputField=$highlightInputField, email=$email, resetSuccessSheetVisibility=$resetSuccessSheetVisibility)"
}
