/*
 * Holds the sign-up screen's email input and its UI flags; the custom toString prints it under the
 * name State.
 */
package app.signup

data class SignInState(
    val email: String,
    val signUpSuccessSheetVisibility: Boolean,
    val highlightInputField: Boolean,
    val isOnTv: Boolean
) {
    override fun toString(): String =
        "State(email=$email, signUpSuccessSheetVisibility=$signUpSuccessSheetVisibility, " +
                "highlightInputField=$highlightInputField, isOnTv=$isOnTv)"
}
