package app.signin

/**
 * Sign-in event for the sign-up click: the form leaves its error highlight, as a new attempt
 * starts from a clean form.
 */
data object OnSignupClick : SigninEvent() {

    /** The form of [state] with the input highlight cleared. */
    fun applyTo(state: State): State = state.copy(highlightInputField = false)
}
