// Stand-in for the Credential Manager's Google Play services provider (credentials-play-services-auth),
// which needs Google Play services on the device: the device's password manager for this app. It keeps
// the passwords saved through it (outside the app's process, so they outlive a restart of the program)
// and offers the last one saved when a saved password is asked for, as the provider's account picker
// does with the only (or the chosen) account. The manifest names it as the library's manifest does.
package androidx.credentials.playservices

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CreatePasswordResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import java.util.concurrent.Executor

class CredentialProviderPlayServicesImpl(private val context: Context) : CredentialProvider {

    override fun isAvailableOnDevice(): Boolean = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val saved = if (request.credentialOptions.any { it is GetPasswordOption }) lastSaved(context.packageName) else null
        executor.execute {
            if (saved == null) callback.onError(NoCredentialException("No saved password for this app"))
            else callback.onResult(GetCredentialResponse(PasswordCredential(saved.first, saved.second)))
        }
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        if (request !is CreatePasswordRequest) {
            executor.execute { callback.onError(CreateCredentialUnsupportedException("Only passwords are kept")) }
            return
        }
        save(context.packageName, request.id, request.password)
        executor.execute { callback.onResult(CreatePasswordResponse()) }
    }

    /** Clears the sign-in state kept for the app (none here); the saved passwords stay, as on a device. */
    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        executor.execute { callback.onResult(null) }
    }

    companion object {
        /** Saved passwords per app package, in the order saved: id to password. */
        private val passwords = HashMap<String, LinkedHashMap<String, String>>()

        private fun save(packageName: String, id: String, password: String) = synchronized(passwords) {
            val forApp = passwords.getOrPut(packageName) { LinkedHashMap() }
            forApp.remove(id)
            forApp[id] = password
        }

        private fun lastSaved(packageName: String): Pair<String, String>? = synchronized(passwords) {
            passwords[packageName]?.entries?.lastOrNull()?.let { it.key to it.value }
        }
    }
}
