package app.session

import app.viewmodel.state.ConfigLoaded
import app.viewmodel.main.BackCommand
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Startup sequence of the menu screen: starts billing, loads account data,
 * resets stored settings and publishes the loaded state.
 */
internal class InitializeSessionStep(
    private val owner: MenuViewModel,
) {
    suspend operator fun invoke() {
        owner.navigate(SettingsList(1))
        owner.setLoading()
        owner.purchaseTracker.billingController.client.start()
        owner.loadAccountState()
        owner.refreshPremiumStatus()
        owner.navigationSink.initialize()
        owner.subscriptionRepository.resetActiveIfAutoconnecting()
        // Not done on TV devices.
        if (!owner.stateFlow.value.value()!!.isOnTv) {
            owner.preferences.deleteSubscriptionError()
            owner.preferences.setOpenedDev(null)
        }
        // first() reads the current settings once; when none are stored, nothing is saved.
        val settings = owner.autoconnectRepository.dataSource.getSettingsFlow().first()
        if (settings != null) {
            // Autoconnect is always switched off at startup; every other setting is kept by the
            // copy.
            owner.autoconnectRepository.save(settings.copy(isEnabled = false))
        }
        owner.featureFlags.load()
        // The loaded state is published only after feature flags finish loading.
        owner.state.update { ConfigLoaded(it.value()!!) }
        owner.navigate(BackCommand)
    }
}
