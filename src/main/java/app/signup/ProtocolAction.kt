/*
 * Returns the isoCode of the local dao's record for true, or null if absent.
 */
package app.signup

class ProtocolAction(
    private val client: SignInViewModel
) {
    suspend operator fun invoke(): String? {
        val cmd = client.settingsStore.local.dao.get(true)
        return cmd?.isoCode
    }
}
