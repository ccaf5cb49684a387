/*
 * Carries the username of a password credential whose save succeeded.
 */
package auth.credentials

data class CreateCredentialSuccess(
    val username: String,
) {
    override fun toString(): String = "Success(username=$username)"
}
