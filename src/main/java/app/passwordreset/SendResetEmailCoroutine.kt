/*
 * Hands the email and code to the widget store's forgotPassword.
 */
package app.passwordreset

suspend fun sendResetEmail(viewModel: ResetPasswordViewModel, email: String, code: String) {
    viewModel.widgetStore.forgotPassword(email, code)
}
