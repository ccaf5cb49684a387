/*
 * Writes the new interval into the owner's AppState as a ContentState, then launches a
 * CollectAction on Dispatchers.IO after that update.
 */
package app.config.sync

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update

class IntervalUpdateCoroutine(
    val owner: SettingsViewModel,
) {
    suspend operator fun invoke(latestInterval: Long) {
        owner.state.update { current ->
            ContentState((current.data as AppState).copy(latestInterval = latestInterval))
        }
        owner.launch(Dispatchers.IO, CollectAction(owner))
    }
}
