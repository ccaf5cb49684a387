/*
 * Resolves the server protocol from billing state, last selected protocol and country, as if the
 * user were disconnected, and stores the result.
 */
package app.session

import app.viewmodel.main.BaseViewModel
import kotlinx.coroutines.flow.first

internal class LoadPreferencesStep(
    private val owner: MenuViewModel,
) {
    suspend operator fun invoke() {
        val currentState = owner.billingClient.getState()
        // With no stored protocol, the step returns before it touches the server store.
        val lastSelectedProtocol = owner.logger.getServersUpdateStatus().first() ?: return
        owner.serverStore.updateProtocol(
            BaseViewModel.resolveProtocol(
                state = currentState,
                lastSelectedProtocol = lastSelectedProtocol,
                isUserConnected = false,
                userCountryIsoCode = owner.billingClient.getGeolocationFlow().first()?.isoCode,
            ),
        )
    }
}
