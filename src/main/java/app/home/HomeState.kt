package app.home

import app.geo2.Geolocation
import app.connection.ConnectionConfigEntity
import servers.Server
import app.vpn.Protocol
import com.brivofen.feature.traffic.TrafficRepository

/**
 * State of the home screen kept by [HomeViewModel]. The first 33 fields are given in order when
 * the view model builds its initial state; the rest start from their defaults.
 *
 * [connectionAction] is a one-shot command (see HomeViewModel.toggleConnection), reset to
 * [ConnectionEvent.Empty] once handled; [connectionState] is the state shown.
 */
data class HomeState(
    val connectionAction: ConnectionEvent,
    val connectionState: ConnectionState,
    val bannerStatus: BannerStatus,
    val protocolName: String,
    val protocols: List<Protocol>,
    val servers: List<ServerSheetItem>,
    val selectedServerItem: ServerSheetItem?,
    val city: String,
    val isLoggedIn: Boolean,
    val isPremium: Boolean,
    val isAppHealthy: Boolean,
    val isEndOfTimer: Boolean,
    val isVpnPermissionGranted: Boolean,
    /** When the current session ends, in ms; 0 once disconnected, -1 before any session. */
    val sessionEndTime: Long,
    /** Length of the session granted on connect, in ms. */
    val sessionDuration: Long,
    /** Index of the shown banner, -1 for none. */
    val bannerIndex: Int,
    val email: String,
    val popup: AlertPopup?,
    val isLogoutSheetVisible: Boolean,
    val isCustomConfigPopupVisible: Boolean,
    val isNotificationPermissionAsking: Boolean,
    val isPermissionDenied: Boolean,
    val isPremiumBenefitsVisible: Boolean,
    val isWatchAdsVisible: Boolean,
    val isRateDialogVisible: Boolean,
    val isUnexpectedLoginVisible: Boolean,
    val appUpdate: AppUpdateState?,
    val connectionInfo: VpnConnectionInfo,
    val isTv: Boolean,
    val isConnectivityPopupVisible: Boolean,
    val newSelectedProtocol: String?,
    val fingerprints: List<String>,
    val fingerprint: String?,
    val protocol: Protocol? = null,
    /** True until the connection config has been read once. */
    val isConfigLoading: Boolean = true,
    val connectionConfig: ConnectionConfigEntity? = null,
    val geolocation: Geolocation? = null,
    val traffic: TrafficRepository.Traffic? = null,
    /** Set while a server change is under way (see HomeViewModel.connectSelectedServer). */
    val isServerChanging: Boolean = false,
    /** The free-server entry (id 0) when it is the selected one. */
    val freeServer: Server? = null,
    val isConnectClicked: Boolean = false,
    val isPremiumOfferVisible: Boolean = false,
    val isSubscriptionAvailable: Boolean = false,
    val promoLink: PromoLink? = null,
    val isLimitDialogVisible: Boolean = false,
    val isUpdateDialogVisible: Boolean = false,
    val isPromoDialogVisible: Boolean = false,
    val isChangeServerDialogVisible: Boolean = false,
    val isDisconnectDialogVisible: Boolean = false,
    val isResetDialogVisible: Boolean = false,
    val isErrorDialogVisible: Boolean = false,
    val isOnboardingHintVisible: Boolean = false,
    /** The snackbar message waiting to be shown. */
    val pendingMessage: HomeEvent.ShowSnackbar? = null,
    /** Set once the screen should close and the app start again (after a logout). */
    val closeRequested: Boolean? = null,
    val showFeedbackDialog: Boolean = false,
    /** The servers selected lately, the latest first (at most three). */
    val recentServers: List<Server> = emptyList(),
) {
    /** The VPN consent is asked while it is neither given nor refused. */
    val vpnPermissionRequest: Boolean get() = !isVpnPermissionGranted && !isPermissionDenied

    /** Bytes received and sent so far, null before the first traffic reading. */
    val dataUsage: Long? get() = traffic?.let { it.receivedBytes + it.sentBytes }
}

/** The promo banner's link; a null or blank url opens nothing. */
data class PromoLink(val url: String?)
