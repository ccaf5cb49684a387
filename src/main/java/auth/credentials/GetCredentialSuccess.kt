/*
 * Lists the outcomes of reading or saving a password credential; only a successful read carries
 * data.
 */
package auth.credentials

sealed interface CredentialResult {
    data class GetCredentialSuccess(val username: String, val password: String) : CredentialResult {
        /**
         * Masks the password so printing this result never shows it.
         */
        override fun toString(): String = "Success(username=$username, password=****)"
    }

    data object GetCredentialCancelled : CredentialResult

    data object NoCredentialResult : CredentialResult

    data object GetCredentialFallback : CredentialResult

    data object CreateCredentialCancelled : CredentialResult

    data object CreateCredentialFailure : CredentialResult
}
