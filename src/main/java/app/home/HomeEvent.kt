package app.home

/**
 * The home screen's events that [HomeViewModel.handleEvent] handles beyond the shared
 * [MenuButtonUpdater] ones (ConnectClicked, DisconnectClicked, OpenServers, RateAppClicked,
 * OnChangeProtocol, LoadBanner, OpenLink).
 */
sealed class HomeEvent : MenuButtonUpdater() {
    /** The answer of the system VPN-consent dialog. */
    data class VpnPermissionResult(val isGranted: Boolean) : HomeEvent()
    data object RateLaterClick : HomeEvent()
    data object RateDialogShown : HomeEvent()
    data object RemoveAdsClick : HomeEvent()
    data object RemoveAdsBannerClick : HomeEvent()
    data object MenuClick : HomeEvent()
    data object StartSession : HomeEvent()
    data object ReconnectClick : HomeEvent()
    data object TimerReset : HomeEvent()
    data object RestorePurchaseClick : HomeEvent()
    data object PremiumUpgradeClick : HomeEvent()
    data object PremiumBenefitsClosed : HomeEvent()
    data object OnboardingHintClosed : HomeEvent()
    data object PromoBannerClick : HomeEvent()
    data object PromoBannerShown : HomeEvent()
    data object RateDialogClosed : HomeEvent()
    data object LimitDialogClosed : HomeEvent()
    data object CustomConfigPopupClosed : HomeEvent()
    data object UpdateAppClick : HomeEvent()
    data object SignInClick : HomeEvent()
    data object CloseApp : HomeEvent()
    data object ChangeServerDialogClosed : HomeEvent()
    data object ServerInfoClick : HomeEvent()
    data object DisconnectConfirmed : HomeEvent()
    data object DisconnectDialogClosed : HomeEvent()
    data object AdDebugReset : HomeEvent()
    data object ResetConfirmed : HomeEvent()
    /** A message for the snackbar; it waits in the state until shown. */
    data class ShowSnackbar(val message: String) : HomeEvent()
    data object ErrorDialogClosed : HomeEvent()
    data class ApplyPromoCode(val code: String) : HomeEvent()
    /** Imports a config from a link (vless://, conf://, ...). */
    data class ImportConfig(val link: String) : HomeEvent()
    data object RestorePurchaseRetry : HomeEvent()
    /** The server list came back asking for its pick to be used ("change_server"). */
    data class AutoConnectChanged(val changeServer: Boolean) : HomeEvent()
    /** The server the caller opened home for ("open_home_screen_key"; empty when none). */
    data class ServerNameChanged(val serverName: String) : HomeEvent()
    /** The "download NetProxy" button of the connectivity sheet. */
    data object DownloadNetProxy : HomeEvent()
    /** "Yes" on the logout sheet. */
    data object LogoutConfirmed : HomeEvent()
    /** The user agreed to write feedback. */
    data object FeedbackSent : HomeEvent()
    /** The user declined to write feedback. */
    data object FeedbackSkipped : HomeEvent()
    data object SpeedTestClicked : HomeEvent()
    /** The protocol row: the protocol is chosen in the settings. */
    data object ProtocolClicked : HomeEvent()
    /** The notifications button: asks for the notification permission. */
    data object NotificationsClicked : HomeEvent()
    /** The "show my location" switch of the home layout. */
    data class LocationToggled(val checked: Boolean) : HomeEvent()
    /** A server picked from the recent servers of the home layout. */
    data class ServerSelected(val country: String, val city: String?, val serverId: Int) : HomeEvent()
}
