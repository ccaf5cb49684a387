package app.home

import androidx.activity.compose.BackHandler
import androidx.compose.ui.platform.LocalContext
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.compose.util.AppComposeUtils
import app.viewmodel.state.DebugPanelReadyState
import app.viewmodel.state.ScreenState
import app.feedback.FeedbackDialog
import app.permissions.handleRuntimePermission
import app.permissions.handleVpnPermission
import app.premium.MessageBoxButton
import app.premium.MessageBoxSheet
import app.helpers.CommonUtils
import app.ui.icons.CloseIcon
import app.ui.icons.DownloadIcon
import app.ui.screens.ProgressAlertDialog

/**
 * Content of the home screen: dialogs, sheets, side effects and the main layout
 * for the current [ScreenState] of [HomeState].
 */
fun HomeNavContent(
    enabled: Boolean,
    onDismiss: () -> Unit,
    autoConnect: Boolean,
    serverName: String,
    viewModel: HomeViewModel,
): @Composable (ScreenState<HomeState>, (HomeEvent) -> Unit) -> Unit = { state, eventHandler ->
    val activityObject = LocalContext.current as FragmentActivity
    BackHandler {
        // Back on the home screen sends the whole task to the background instead of finishing the
        // activity, so this screen and its state stay alive after back is pressed.
        activityObject.moveTaskToBack(true)
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()

    LaunchedEffect(enabled) {
        // Each of these keyed effects also runs on first composition, so the handler always gets
        // the initial value once and then only real changes, not every recomposition.
        eventHandler(HomeEvent.EnabledChanged(enabled))
    }
    LaunchedEffect(state.value!!.closeRequested) {
        // closeRequested is nullable, so it is compared with true: null and false both do nothing.
        // Because the effect is keyed on this value, onDismiss runs once each time it turns true.
        if (state.value!!.closeRequested == true) {
            onDismiss()
        }
    }
    LaunchedEffect(autoConnect) {
        eventHandler(HomeEvent.AutoConnectChanged(autoConnect))
    }
    LaunchedEffect(serverName) {
        eventHandler(HomeEvent.ServerNameChanged(serverName))
    }
    LaunchedEffect(lifecycle.value) {
        // This and the later lifecycle effect share the same key and both run on every lifecycle
        // change. Effects start in composition order, so LifecycleChanged is sent before
        // LifecycleStateUpdated.
        eventHandler(HomeEvent.LifecycleChanged(lifecycle.value))
    }

    if (state is DebugPanelReadyState) {
        // The progress dialog is drawn over the rest of the content, which still composes below it
        // while loading.
        ProgressAlertDialog()
    }

    val popup = state.value!!.popup
    if (popup != null) {
        // The popup stays in state while it is hidden and shows again once neither blocking
        // condition holds. When connectionFailed and showUpgradeDialog are both true, the popup
        // stays hidden even though the failure dialog is hidden too.
        val updateInfo = state.value!!.updateInfo
        // The popup is hidden while the update dialog or the connection error is shown
        if (updateInfo?.showDialog != true && !state.value!!.connectionFailed) {
            // Without buttonText the sheet gets no primary button. The close button below is
            // always present.
            val primaryButton = popup.buttonText?.let { buttonText ->
                MessageBoxButton(
                    testId = "POPUP_PRIMARY_ACTION",
                    title = buttonText,
                    action = { eventHandler(HomeEvent.PopupPrimaryAction(popup)) },
                )
            }
            val secondaryButton = MessageBoxButton(
                testId = "POPUP_SECONDARY_ACTION",
                titleRes = R.string.id_close_button,
                startIcon = CloseIcon,
                action = { eventHandler(HomeEvent.PopupSecondaryAction) },
            )
            // Visibility is decided by the enclosing checks, so the sheet is always visible while
            // composed and leaves composition when they fail.
            MessageBoxSheet(
                visible = true,
                title = popup.title,
                description = popup.description,
                primaryAction = primaryButton,
                secondaryAction = secondaryButton,
                onClose = { eventHandler(HomeEvent.PopupDismissed) },
            )
        }
    }

    if (state.value!!.showUnexpectedLogin) {
        // These strings are looked up only while the dialog is shown.
        val unexpectedLoginTitle = stringResource(R.string.id_unexpected_login)
        val unexpectedLoginDescription = stringResource(R.string.id_unexpected_login_description)
        val unexpectedLoginButton = stringResource(R.string.id_ok_button)
        AppComposeUtils.CustomAlertDialog(
            unexpectedLoginTitle, unexpectedLoginDescription, unexpectedLoginButton,
            positiveButtonClick = { eventHandler(HomeEvent.UnexpectedLoginConfirmed) },
            onDismissRequest = { eventHandler(HomeEvent.UnexpectedLoginDismissed) },
        )
    }
    if (state.value!!.connectionFailed && !state.value!!.showUpgradeDialog) {
        // The connection failure dialog gives way to the upgrade dialog, so the two are never
        // shown together.
        val connectionTitle = stringResource(R.string.id_connection_failed_title)
        val connectionDescription = stringResource(R.string.id_connection_failed_description)
        val connectionButton = stringResource(R.string.id_ok_button)
        // An unbounded line count keeps the failure description from being cut off.
        AppComposeUtils.CustomAlertDialog(
            connectionTitle, connectionDescription, connectionButton,
            descriptionMaxLines = Int.MAX_VALUE,
            positiveButtonClick = { eventHandler(HomeEvent.ConnectionFailedConfirmed) },
            onDismissRequest = { eventHandler(HomeEvent.ConnectionFailedDismissed) },
        )
    }

    val netProxySheetVisible = state.value!!.showNetProxySheet
    val netProxySheetTitle = stringResource(R.string.id_net_proxy_sheet_title)
    val netProxySheetDescription = stringResource(R.string.id_net_proxy_sheet_description)
    val downloadNetProxyButton = MessageBoxButton(
        testId = "id_download_net_proxy_button",
        titleRes = R.string.id_download_net_proxy_button,
        startIcon = DownloadIcon,
        action = { eventHandler(HomeEvent.DownloadNetProxy) },
    )
    val closeNetProxyButton = MessageBoxButton(
        testId = "id_sheet_close_button",
        titleRes = R.string.id_close_button,
        startIcon = CloseIcon,
        action = { eventHandler(HomeEvent.NetProxySheetClosed) },
    )
    MessageBoxSheet(
        visible = netProxySheetVisible,
        title = netProxySheetTitle,
        description = netProxySheetDescription,
        primaryAction = downloadNetProxyButton,
        secondaryAction = closeNetProxyButton,
        onClose = { eventHandler(HomeEvent.NetProxySheetDismissed) },
        cancelable = false,
    )

    val logoutPopupVisible = state.value!!.showLogoutPopup
    val logoutPopupTitle = stringResource(R.string.id_logout_popup_title)
    val logoutPopupDescription = stringResource(R.string.id_logout_popup_description)
    val logoutPrimaryButton = MessageBoxButton(
        testId = "id_logout_popup_primary_action",
        titleRes = R.string.id_yes_button,
        action = { eventHandler(HomeEvent.LogoutConfirmed) },
    )
    val logoutSecondaryButton = MessageBoxButton(
        testId = "id_logout_popup_secondary_action",
        titleRes = R.string.id_no_button,
        action = { eventHandler(HomeEvent.LogoutCanceled) },
    )
    MessageBoxSheet(
        visible = logoutPopupVisible,
        title = logoutPopupTitle,
        description = logoutPopupDescription,
        primaryAction = logoutPrimaryButton,
        secondaryAction = logoutSecondaryButton,
        onClose = { eventHandler(HomeEvent.LogoutPopupDismissed) },
    )

    // Shared by the rating and the feedback dialog callbacks
    val ratingHandled = remember { mutableStateOf(false) }
    CommonUtils.RateAppSheet(
        state.value!!.showRatingDialog,
        {
            // The shared flag is set before the event is forwarded, so it is already true by the
            // time the handler runs.
            ratingHandled.value = true
            eventHandler(HomeEvent.RatingPositive)
        },
        {
            ratingHandled.value = true
            eventHandler(HomeEvent.RatingNegative)
        },
        {
            ratingHandled.value = true
            eventHandler(HomeEvent.RatingDismissed)
        },
    )
    FeedbackDialog(
        state.value!!.showFeedbackDialog,
        {
            ratingHandled.value = true
            eventHandler(HomeEvent.FeedbackSent)
        },
        {
            // Unlike sending or skipping feedback, dismissing the feedback dialog leaves the
            // shared flag as it was.
            ratingHandled.value = true
            eventHandler(HomeEvent.FeedbackSkipped)
        },
        { eventHandler(HomeEvent.FeedbackDismissed) },
    )

    handleRuntimePermission(
        "android.permission.POST_NOTIFICATIONS",
        state.value!!.requestNotificationPermission,
        { granted: Boolean -> eventHandler(HomeEvent.NotificationPermissionResult(granted)) },
    )

    LaunchedEffect(lifecycle.value) {
        // state.value is captured when this effect launches. The handler gets the data from the
        // composition in which the lifecycle changed, not any later value.
        eventHandler(HomeEvent.LifecycleStateUpdated(state.value!!, lifecycle.value))
    }

    viewModel.userFlow.collectAsStateWithLifecycle()

    val vpnPermissionRequest = rememberUpdatedState(state.value!!.vpnPermissionRequest)
    val onVpnPermissionResult = remember {
        { granted: Boolean -> eventHandler(HomeEvent.VpnPermissionResult(granted)) }
    }
    handleVpnPermission(vpnPermissionRequest.value, true, onVpnPermissionResult)

    AppComposeUtils.PremiumBenefitsModalBottomSheet(
        state.value!!.showUpgradeDialog,
        { eventHandler(HomeEvent.UpgradeAccepted) },
        { eventHandler(HomeEvent.UpgradeDismissed) },
        false,
    )

    val isUpdateAvailable = state.value!!.updateInfo?.showDialog == true
    val updateAvailableTitle = stringResource(R.string.id_update_available)
    val updateAvailableDescription = stringResource(R.string.id_update_now_description)
    val updateAvailablePrimaryButton = MessageBoxButton(
        testId = "id_button_update_now",
        titleRes = R.string.id_update_now_button,
        action = { eventHandler(HomeEvent.UpdateNow) },
    )
    val updateAvailableSecondaryButton = MessageBoxButton(
        testId = "id_button_update_later",
        titleRes = R.string.id_later_button,
        action = { eventHandler(HomeEvent.UpdateLater) },
    )
    MessageBoxSheet(
        visible = isUpdateAvailable,
        title = updateAvailableTitle,
        description = updateAvailableDescription,
        primaryAction = updateAvailablePrimaryButton,
        secondaryAction = updateAvailableSecondaryButton,
        onClose = { eventHandler(HomeEvent.UpdateDismissed) },
        showClose = false,
        cancelable = false,
    )

    val protocolSheetVisible = state.value!!.pendingProtocol != null
    val protocolSheetTitle = stringResource(R.string.id_new_selected_protocol_title)
    val protocolYesButton = MessageBoxButton(
        testId = "id_select_protocol_yes_button",
        titleRes = R.string.id_yes_button,
        action = {
            state.value!!.pendingProtocol?.let { eventHandler(HomeEvent.ProtocolChangeConfirmed(it)) }
        },
    )
    val protocolNoButton = MessageBoxButton(
        testId = "id_select_protocol_no_button",
        titleRes = R.string.id_no_button,
        action = { eventHandler(HomeEvent.ProtocolChangeDeclined) },
    )
    MessageBoxSheet(
        visible = protocolSheetVisible,
        title = protocolSheetTitle,
        primaryAction = protocolYesButton,
        secondaryAction = protocolNoButton,
        onClose = { eventHandler(HomeEvent.ProtocolSheetDismissed) },
        buttonsInRow = false,
    )

    val onConnectClick = remember { { eventHandler(HomeEvent.ConnectClicked) } }
    val onServerListClick = remember { { eventHandler(HomeEvent.ServerListClicked) } }
    val onMenuClick = remember { { eventHandler(HomeEvent.MenuClicked) } }
    val onPremiumClick = remember { { eventHandler(HomeEvent.PremiumClicked) } }
    val onSettingsClick = remember { { eventHandler(HomeEvent.SettingsClicked) } }
    val onShareClick = remember { { eventHandler(HomeEvent.ShareClicked) } }
    val onSpeedTestClick = remember { { eventHandler(HomeEvent.SpeedTestClicked) } }
    val onProtocolClick = remember { { eventHandler(HomeEvent.ProtocolClicked) } }
    val onSupportClick = remember { { eventHandler(HomeEvent.SupportClicked) } }
    val onNotificationsClick = remember { { eventHandler(HomeEvent.NotificationsClicked) } }
    val onBannerClick = remember { { eventHandler(HomeEvent.BannerClicked) } }
    val onRefreshClick = remember { { eventHandler(HomeEvent.RefreshClicked) } }

    val server = rememberUpdatedState(state.value!!.server)
    val connectionStatus = rememberUpdatedState(state.value!!.connectionStatus)
    val currentIp = rememberUpdatedState(state.value!!.currentIp)
    val connectionTime = rememberUpdatedState(state.value!!.connectionTime)
    val trafficStats = rememberUpdatedState(state.value!!.trafficStats)
    val isHighlightedConnection = rememberUpdatedState(
        state.value!!.server?.isHighlighted == true &&
            state.value!!.connectionStatus == ConnectionStatus.Connected
    )
    val location = rememberUpdatedState(state.value!!.location)
    val dataUsage = rememberUpdatedState(state.value!!.dataUsage)
    val optionalUpdate = rememberUpdatedState(state.value!!.updateInfo?.showDialog == false)
    val remainingTime = viewModel.remainingTime.collectAsState()
    val timerRunning = viewModel.timerRunning.collectAsState()
    val promoBanner = rememberUpdatedState(state.value!!.promoBanner)
    val notice = rememberUpdatedState(state.value!!.notice)

    HomeContentLayout(
        onMenuClick, onConnectClick, onServerListClick, onSettingsClick, onPremiumClick,
        onShareClick, onSpeedTestClick, onSupportClick, onProtocolClick, onNotificationsClick,
        onBannerClick, onRefreshClick, viewModel::startTimer,
        { checked -> eventHandler(HomeEvent.LocationToggled(checked)) },
        { country, city, serverId -> eventHandler(HomeEvent.ServerSelected(country, city, serverId)) },
        server, connectionStatus, currentIp, connectionTime, dataUsage, isHighlightedConnection,
        location, optionalUpdate, notice, timerRunning, remainingTime, promoBanner, trafficStats,
        state.value!!.recentServers,
    )
}
