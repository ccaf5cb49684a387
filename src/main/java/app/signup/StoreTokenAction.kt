/*
 * Writes the given key and value into the sign-in tracker's storage.
 */
package app.signup

class StoreTokenAction(
    private val client: SignInViewModel,
    private val key: String,
    private val value: String
) {
    suspend operator fun invoke() {
        client.signInTracker.storage.put(key, value)
    }
}
