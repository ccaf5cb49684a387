package app.home

import app.common.UiUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Shows the advert removal suggestion. Once it has been shown, it is only offered again after a day
 * and after a connection to a free server; otherwise the one-time update is sent instead.
 */
fun suggestRemovingAdverts(viewModel: HomeViewModel): suspend CoroutineScope.() -> Unit = block@{
    val advertSuggestion = viewModel.advertSuggestion
    // This flag is set when the suggestion is first shown, so this gate applies only after that.
    if (advertSuggestion.repository.settings.storage.preferences.getBoolean("SettingsRepositoryImpl.REMOVE_ADVERT_SUGGESTION", false)) {
        val settings = advertSuggestion.repository.settings
        val suggestionDue = settings.storage.preferences.getBoolean(
            "SettingsRepositoryImpl.PREFERENCES_KEY_ONCE_CONNECTED_TO_FREE_SERVER",
            false,
        ) && settings.storage.preferences.getLong("HomeViewModel.KEY_PREMIUM_BENEFITS_LAST_SHOWN", 0L).let { lastShown ->
            // One day in milliseconds.
            System.currentTimeMillis() - lastShown >= 86400000L
        }
        // The suggestion is due only when a free server has been used and at least a day has
        // passed. Otherwise the shared flag limits the update to once per process.
        if (!suggestionDue) {
            if (HomeViewModel.suggestionShown.compareAndSet(false, true)) {
                viewModel.updateUiState(HomeUiUpdate(viewModel, 1))
            }
            return@block
        }
    }
    delay(1000L)
    val subscription = viewModel.stateHolder.state.value.data().subscription
    // A null subscription counts as inactive. Active subscribers get nothing, and the timestamp
    // stays unchanged.
    if (subscription == null || !subscription.isActive) {
        viewModel.updateUiState(UiUpdate(19))
        advertSuggestion.repository.settings.storage.putBoolean("SettingsRepositoryImpl.REMOVE_ADVERT_SUGGESTION", true)
        val settings = advertSuggestion.repository.settings
        val currentTimeMillis = System.currentTimeMillis()
        // The one-day gate counts from this time, so a showing at t is due again at t + 86400000.
        settings.storage.putLong(currentTimeMillis, "HomeViewModel.KEY_PREMIUM_BENEFITS_LAST_SHOWN")
    }
}
