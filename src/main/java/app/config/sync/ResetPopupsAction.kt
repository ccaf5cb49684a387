/*
 * Deletes a config by id, clears the pending removal id in the screen state, then dispatches
 * ResetPopupDismissed(false).
 */
package app.config.sync

import app.host.ConfigLoaded
import kotlinx.coroutines.flow.update

class ResetPopupsAction(
    private val vm: ProxyHostComponent,
    private val configId: Long,
) {
    suspend operator fun invoke() {
        vm.configParser.removeById(configId)
        // update reapplies the transform until it commits atomically; the cast assumes a
        // ProxyScreenState value.
        vm.state.update {
            ConfigLoaded(value = (it.value as ProxyScreenState).copy(configRemovingWithIdVisibility = null))
        }
        vm.dispatch(LifecycleEffect.ResetPopupDismissed(false))
    }
}
