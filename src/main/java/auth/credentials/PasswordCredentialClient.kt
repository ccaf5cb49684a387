/*
 * Wraps the Android Credential Manager to read and save username-password credentials, returning a
 * result object instead of throwing. The manager is assigned from outside; while it is null, reads
 * give a fallback and saves report success without storing anything. Credential exceptions are
 * printed and mapped to cancelled, no-credential, fallback or failure results.
 */
package auth.credentials

import android.content.Context
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException

class PasswordCredentialClient {

    /**
     * Stays null until a caller assigns it, and both methods read it afresh on each call.
     */
    var credentialManager: CredentialManager? = null

    suspend fun getSavedCredential(context: Context): CredentialResult {
        return try {
            val manager = credentialManager ?: return CredentialResult.GetCredentialFallback
            // Asks only for immediately available password credentials; when there are none,
            // NoCredentialException is thrown and becomes NoCredentialResult.
            val getRequest = GetCredentialRequest(
                credentialOptions = listOf(GetPasswordOption()),
                preferImmediatelyAvailableCredentials = true,
            )
            val getResponse = manager.getCredential(context, getRequest)
            // A credential of any other type leads to a fallback, not an error.
            val passwordCredential = getResponse.credential as? PasswordCredential
                ?: return CredentialResult.GetCredentialFallback
            CredentialResult.GetCredentialSuccess(
                username = passwordCredential.id,
                password = passwordCredential.password,
            )
        } catch (e: GetCredentialCancellationException) {
            e.printStackTrace()
            CredentialResult.GetCredentialCancelled
        } catch (e: NoCredentialException) {
            e.printStackTrace()
            CredentialResult.NoCredentialResult
        } catch (e: GetCredentialException) {
            e.printStackTrace()
            CredentialResult.GetCredentialFallback
        }
    }

    // Without a credential manager the save is treated as successful.
    suspend fun savePassword(username: String, password: String, context: Context): Any {
        // Returns Any because success is a CreateCredentialSuccess, outside CredentialResult,
        // while failures are CredentialResult values, so callers must check the type.
        return try {
            val manager = credentialManager ?: return CreateCredentialSuccess(username)
            val createRequest = CreatePasswordRequest(
                id = username,
                password = password,
                preferImmediatelyAvailableCredentials = true,
                isAutoSelectAllowed = true,
            )
            manager.createCredential(context, createRequest)
            CreateCredentialSuccess(username)
        } catch (e: CreateCredentialCancellationException) {
            e.printStackTrace()
            CredentialResult.CreateCredentialCancelled
        } catch (e: CreateCredentialException) {
            e.printStackTrace()
            CredentialResult.CreateCredentialFailure
        }
    }
}
