/*
 * Sends CancelAction to the owner's store; the screen state is unused.
 */
package app.config.sync

class RefreshCoroutine(val owner: SettingsViewModel) {
    suspend operator fun invoke(it: ScreenState) {
        owner.store.send(CancelAction)
    }
}
