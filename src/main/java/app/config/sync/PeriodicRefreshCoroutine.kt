/*
 * Sends RefreshAction to the owner's store, ignoring the given screen state.
 */
package app.config.sync

class PeriodicRefreshCoroutine(val owner: SettingsViewModel) {
    suspend operator fun invoke(it: ScreenState) {
        owner.store.send(RefreshAction)
    }
}
