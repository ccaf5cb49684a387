/*
 * Fills the sign-in form from a password credential saved on the device; any result other than
 * success leaves the state untouched.
 */
package app.signin

import android.content.Context
import androidx.credentials.CredentialManager
import auth.credentials.CredentialResult.GetCredentialSuccess

suspend fun SignInViewModel.requestCredentials(context: Context) {
    // Each call builds a new manager from the given context before reading the saved credential.
    passwordCredentialClient.credentialManager = CredentialManager.create(context)
    when (val result = passwordCredentialClient.getSavedCredential(context)) {

        is GetCredentialSuccess -> {
            // fill the form with the saved credential
            mapState {
                copy(
                    email = result.username,
                    password = result.password
                )
            }
        }

        else -> {}

    }
}
