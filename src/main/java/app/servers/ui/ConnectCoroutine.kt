/*
 * Loads the server list using the last known time zone, the geolocation ISO code and the premium
 * flag, then updates the recommended section's visibility in the view model's state.
 */
package app.servers.ui

import app.account.AccountFetcher
import kotlinx.coroutines.flow.first

internal suspend fun connectServer(viewModel: ServersViewModel, settingsRepository: AccountFetcher) {
    val timeZoneRes = viewModel.accountRepository.getLastKnownTimeZone()
    val store = viewModel.accountRepository.geolocationFlow().first()
    val providerName = store?.isoCode
    val localStorageAccount = settingsRepository.accountFlow().first()
    // A null account counts as not premium.
    val isPremiumEnabled = localStorageAccount?.hasActivePremium() == true
    viewModel.favouritesRepository.dataSource.connectionManager.loadServers(timeZoneRes, providerName, isPremiumEnabled, false)
    viewModel.mapState(RecommendedVisibilityUpdater(timeZoneRes, isPremiumEnabled))
}
