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
}
