/*
 * Turns the AppState's connection event into a config and applies it through the owner.
 */
package app.config.sync

class ApplyConfigCoroutine(
    val owner: SettingsViewModel,
) {
    suspend operator fun invoke(value: ScreenState) {
        val current = (value.data as AppState).connectionEvent.toConnectionConfig()
        owner.applyConnection(current)
    }
}
