/*
 * HomeNavContent returns a composable lambda that draws the home screen for a
 * ScreenState<HomeState> and turns user actions and lifecycle changes into events passed to
 * eventHandler. Flags and nullable fields of HomeState decide which dialogs and sheets appear.
 * Their buttons send events instead of changing state, so a dialog stays on screen until a new
 * state clears its flag. Keyed LaunchedEffects turn the outer parameters and the lifecycle state
 * into events. Every read goes through state.value!!, so the value must be non-null on each
 * composition, and everything ends in HomeContentLayout, fed with remembered callbacks, State
 * holders and the banner slot.
 */
package app.home

import app.compose.layout.HomeBanner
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.compose.util.CustomAlertDialog
import app.compose.util.PremiumBenefitsModalBottomSheet
import app.viewmodel.state.LoadingState
import app.viewmodel.state.ScreenState
import app.feedback.FeedbackDialog
import app.permissions.handleRuntimePermission
import app.permissions.handleVpnPermission
import app.premium.MessageBoxButton
import app.premium.MessageBoxSheet
import app.helpers.CommonUtils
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
): @Composable (ScreenState<HomeState>, (MenuButtonUpdater) -> Unit) -> Unit = { state, eventHandler ->
    val activityObject = LocalContext.current as FragmentActivity
    BackHandler {
        // moveTaskToBack(true) sends the whole task to the background even when this activity is
        // not the task's root, so pressing back here keeps the activity and its view model alive
        // instead of finishing it, and no event reaches the view model.
        activityObject.moveTaskToBack(true)
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()

    LaunchedEffect(enabled) {
        // Each of these keyed effects also runs on first composition, so the handler always gets
        // the initial value once and then only real changes, not every recomposition. The event
        // is sent only while the flag is set.
        if (enabled) eventHandler(ConditionalEvent)
    }
    LaunchedEffect(state.value!!.closeRequested) {
        // Keyed on the flag's value, so onDismiss runs once each time closeRequested turns true,
        // including when it is already true on first composition; recompositions that keep it true
        // do not call it again, and a null value is treated like false.
        if (state.value!!.closeRequested == true) {
            onDismiss()
        }
    }
    LaunchedEffect(autoConnect) {
        // The value reaches the view model as an event rather than through HomeState, so the view
        // model keeps its own copy and learns of changes only through this effect.
        eventHandler(HomeEvent.AutoConnectChanged(autoConnect))
    }
    LaunchedEffect(serverName) {
        // LaunchedEffect compares keys by equality, so passing a new String with the same text
        // does not resend the event.
        eventHandler(HomeEvent.ServerNameChanged(serverName))
    }
    LaunchedEffect(lifecycle.value) {
        // This and the later lifecycle effect share the same key and both run on every lifecycle
        // change. Effects start in composition order, so ScreenResumed is sent before the
        // connection check's event. Each sends its event only while the screen is RESUMED.
        if (lifecycle.value == Lifecycle.State.RESUMED) eventHandler(ScreenResumed)
    }

    if (state is LoadingState) {
        // The progress dialog is drawn over the screen, not instead of it: the code below still
        // composes and reads state.value!!, so a LoadingState must still carry a HomeState.
        ProgressAlertDialog()
    }

    val popup = state.value!!.popup
    if (popup != null) {
        // The popup stays in state while it is hidden and shows again once neither blocking
        // condition holds. When isErrorDialogVisible and isPremiumBenefitsVisible are both true, the popup
        // stays hidden even though the failure dialog is hidden too.
        // The popup is hidden while the update dialog or the connection error is shown
        if (!state.value!!.isUpdateDialogVisible && !state.value!!.isErrorDialogVisible) {
            // With no buttonText the primary action is null and the sheet gets only the close
            // button; the link sent on click is the one from the popup captured in this
            // composition.
            val primaryButton = popup.buttonText?.let { buttonText ->
                MessageBoxButton(
                    testId = "POPUP_PRIMARY_ACTION",
                    title = buttonText,
                    action = { eventHandler(OpenLink(popup.link)) },
                )
            }
            // The close button and the sheet's onClose both send DismissDialog, so the view model
            // receives the same event however this popup is closed.
            val secondaryButton = MessageBoxButton(
                testId = "POPUP_SECONDARY_ACTION",
                titleRes = R.string.id_close_button,
                startIcon = R.drawable.ic_close,
                action = { eventHandler(DismissDialog) },
            )
            // visible is fixed to true because the enclosing checks already decide visibility;
            // when they fail, the sheet leaves composition altogether, unlike the sheets below,
            // which stay composed and switch their visible flag.
            MessageBoxSheet(
                visible = true,
                title = popup.title,
                description = popup.description,
                primaryAction = primaryButton,
                secondaryAction = secondaryButton,
                onClose = { eventHandler(DismissDialog) },
            )
        }
    }

    if (state.value!!.isUnexpectedLoginVisible) {
        // The strings are resolved only while the flag is set, since these calls sit inside the
        // if.
        val unexpectedLoginTitle = stringResource(R.string.id_unexpected_login)
        val unexpectedLoginDescription = stringResource(R.string.id_unexpected_login_description)
        val unexpectedLoginButton = stringResource(R.string.id_ok_button)
        // The OK button and a dismiss request both send the shared DismissDialog, so this dialog
        // has no close event of its own.
        CustomAlertDialog(
            unexpectedLoginTitle, unexpectedLoginDescription, unexpectedLoginButton,
            positiveButtonClick = { eventHandler(DismissDialog) },
            onDismissRequest = { eventHandler(DismissDialog) },
        )
    }
    if (state.value!!.isErrorDialogVisible && !state.value!!.isPremiumBenefitsVisible) {
        // The premium benefits sheet takes precedence: while it is visible this dialog is not
        // composed, but isErrorDialogVisible stays set, so the dialog appears once the sheet's
        // flag is cleared.
        val connectionTitle = stringResource(R.string.id_connection_failed_title)
        val connectionDescription = stringResource(R.string.id_connection_failed_description)
        val connectionButton = stringResource(R.string.id_ok_button)
        // descriptionMaxLines of Int.MAX_VALUE lets a long failure description show in full, and
        // both close paths send ErrorDialogClosed rather than DismissDialog.
        CustomAlertDialog(
            connectionTitle, connectionDescription, connectionButton,
            descriptionMaxLines = Int.MAX_VALUE,
            positiveButtonClick = { eventHandler(HomeEvent.ErrorDialogClosed) },
            onDismissRequest = { eventHandler(HomeEvent.ErrorDialogClosed) },
        )
    }

    val netProxySheetVisible = state.value!!.isConnectivityPopupVisible
    val netProxySheetTitle = stringResource(R.string.id_net_proxy_sheet_title)
    val netProxySheetDescription = stringResource(R.string.id_net_proxy_sheet_description)
    val downloadNetProxyButton = MessageBoxButton(
        testId = "id_download_net_proxy_button",
        titleRes = R.string.id_download_net_proxy_button,
        startIcon = R.drawable.arrow_down,
        action = { eventHandler(HomeEvent.DownloadNetProxy) },
    )
    val closeNetProxyButton = MessageBoxButton(
        testId = "id_sheet_close_button",
        titleRes = R.string.id_close_button,
        startIcon = R.drawable.ic_close,
        action = { eventHandler(DismissDialog) },
    )
    MessageBoxSheet(
        visible = netProxySheetVisible,
        title = netProxySheetTitle,
        description = netProxySheetDescription,
        primaryAction = downloadNetProxyButton,
        secondaryAction = closeNetProxyButton,
        onClose = { eventHandler(DismissDialog) },
        cancelable = false,
    )

    val logoutPopupVisible = state.value!!.isLogoutSheetVisible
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
        action = { eventHandler(DismissDialog) },
    )
    MessageBoxSheet(
        visible = logoutPopupVisible,
        title = logoutPopupTitle,
        description = logoutPopupDescription,
        primaryAction = logoutPrimaryButton,
        secondaryAction = logoutSecondaryButton,
        onClose = { eventHandler(DismissDialog) },
    )

    // Shared by the rating and the feedback dialog callbacks
    val ratingHandled = remember { mutableStateOf(false) }
    CommonUtils.RateAppSheet(
        state.value!!.isRateDialogVisible,
        {
            // Each rating sheet callback sets ratingHandled before sending its event, so the flag
            // already reads true when the handler runs; remember keeps it across recompositions,
            // but it starts again at false if this content leaves composition.
            ratingHandled.value = true
            eventHandler(RateAppClicked)
        },
        {
            // Choosing to rate later counts as handled, just like rating.
            ratingHandled.value = true
            eventHandler(HomeEvent.RateLaterClick)
        },
        {
            // Closing the sheet also counts as handled.
            ratingHandled.value = true
            eventHandler(HomeEvent.RateDialogClosed)
        },
    )
    FeedbackDialog(
        state.value!!.showFeedbackDialog,
        {
            // Sending or skipping feedback sets the same flag as the rating sheet does.
            ratingHandled.value = true
            eventHandler(HomeEvent.FeedbackSent)
        },
        {
            // Only the feedback dialog's third callback, which sends DismissDialog, leaves
            // ratingHandled unchanged.
            ratingHandled.value = true
            eventHandler(HomeEvent.FeedbackSkipped)
        },
        { eventHandler(DismissDialog) },
    )

    handleRuntimePermission(
        "android.permission.POST_NOTIFICATIONS",
        state.value!!.isNotificationPermissionAsking,
        { granted: Boolean -> eventHandler(ProcessingPermission(granted)) },
    )

    LaunchedEffect(lifecycle.value) {
        // state.value is captured when this effect launches, so the connection state checked is
        // the one of the composition in which the lifecycle changed, not any later value.
        if (lifecycle.value == Lifecycle.State.RESUMED &&
            state.value!!.connectionState == ConnectionState.Connected
        ) {
            // Because connectionState is not a key of this effect, connecting while the screen is
            // already resumed does not send this event. It goes out only when the lifecycle moves
            // to RESUMED while connected, for example on returning from another app with a live
            // connection.
            eventHandler(ResumedWhileConnected)
        }
    }

    viewModel.userFlow.collectAsStateWithLifecycle()

    val vpnPermissionRequest = rememberUpdatedState(state.value!!.vpnPermissionRequest)
    val onVpnPermissionResult = remember {
        { granted: Boolean -> eventHandler(HomeEvent.VpnPermissionResult(granted)) }
    }
    handleVpnPermission(vpnPermissionRequest.value, true, onVpnPermissionResult)

    PremiumBenefitsModalBottomSheet(
        state.value!!.isPremiumBenefitsVisible,
        { eventHandler(HomeEvent.PremiumUpgradeClick) },
        { eventHandler(HomeEvent.PremiumBenefitsClosed) },
        false,
    )

    val isUpdateAvailable = state.value!!.isUpdateDialogVisible
    val updateAvailableTitle = stringResource(R.string.id_update_available)
    val updateAvailableDescription = stringResource(R.string.id_update_now_description)
    val updateAvailablePrimaryButton = MessageBoxButton(
        testId = "id_button_update_now",
        titleRes = R.string.id_update_now_button,
        action = { eventHandler(HomeEvent.UpdateAppClick) },
    )
    val updateAvailableSecondaryButton = MessageBoxButton(
        testId = "id_button_update_later",
        titleRes = R.string.id_later_button,
        action = { eventHandler(DismissDialog) },
    )
    MessageBoxSheet(
        visible = isUpdateAvailable,
        title = updateAvailableTitle,
        description = updateAvailableDescription,
        primaryAction = updateAvailablePrimaryButton,
        secondaryAction = updateAvailableSecondaryButton,
        onClose = { eventHandler(DismissDialog) },
        showClose = false,
        cancelable = false,
    )

    val protocolSheetVisible = state.value!!.newSelectedProtocol != null
    val protocolSheetTitle = stringResource(R.string.id_new_selected_protocol_title)
    val protocolYesButton = MessageBoxButton(
        testId = "id_select_protocol_yes_button",
        titleRes = R.string.id_yes_button,
        action = {
            state.value!!.newSelectedProtocol?.let { eventHandler(OnChangeProtocol(it)) }
        },
    )
    val protocolNoButton = MessageBoxButton(
        testId = "id_select_protocol_no_button",
        titleRes = R.string.id_no_button,
        action = { eventHandler(ProtocolSheetDismiss) },
    )
    MessageBoxSheet(
        visible = protocolSheetVisible,
        title = protocolSheetTitle,
        primaryAction = protocolYesButton,
        secondaryAction = protocolNoButton,
        onClose = { eventHandler(ProtocolSheetDismiss) },
        buttonsInRow = false,
    )

    val onConnectClick = remember { { eventHandler(ConnectClicked) } }
    val onServerListClick = remember { { eventHandler(OpenServers) } }
    val onMenuClick = remember { { eventHandler(HomeEvent.MenuClick) } }
    val onPremiumClick = remember { { eventHandler(HomeEvent.RemoveAdsClick) } }
    val onSettingsClick = remember { { eventHandler(OpenSettings) } }
    val onShareClick = remember { { eventHandler(ShareAppClicked) } }
    val onSpeedTestClick = remember { { eventHandler(HomeEvent.SpeedTestClicked) } }
    val onProtocolClick = remember { { eventHandler(HomeEvent.ProtocolClicked) } }
    val onSupportClick = remember { { eventHandler(OpenSupport) } }
    val onNotificationsClick = remember { { eventHandler(HomeEvent.NotificationsClicked) } }
    val onBannerClick = remember { { eventHandler(HomeEvent.RemoveAdsBannerClick) } }
    val onRefreshClick = remember { { eventHandler(RefreshStatus) } }

    val server = rememberUpdatedState(state.value!!.connectionInfo.server)
    val connectionStatus = rememberUpdatedState(state.value!!.connectionState)
    val currentIp = rememberUpdatedState(state.value!!.geolocation?.ip)
    val connectionTime = viewModel.connectionTime.collectAsState()
    val trafficStats = rememberUpdatedState(state.value!!.traffic)
    val isHighlightedConnection = rememberUpdatedState(
        state.value!!.connectionInfo.server?.isHighlighted == true &&
            state.value!!.connectionState == ConnectionState.Connected
    )
    val location = rememberUpdatedState(state.value!!.geolocation)
    val dataUsage = rememberUpdatedState(state.value!!.dataUsage)
    val optionalUpdate = rememberUpdatedState(state.value!!.appUpdate?.isForce == false)
    val remainingTime = viewModel.timer.collectAsState()
    val timerRunning = viewModel.timerRunning.collectAsState()
    val promoBanner = rememberUpdatedState(state.value!!.promoLink)
    val notice = rememberUpdatedState(state.value!!.pendingMessage)

    HomeContentLayout(
        onMenuClick, onConnectClick, onServerListClick, onSettingsClick, onPremiumClick,
        onShareClick, onSpeedTestClick, onSupportClick, onProtocolClick, onNotificationsClick,
        onBannerClick, onRefreshClick, viewModel::startTimer,
        { checked -> eventHandler(HomeEvent.LocationToggled(checked)) },
        { country, city, serverId -> eventHandler(HomeEvent.ServerSelected(country, city, serverId)) },
        server, connectionStatus, currentIp, connectionTime, dataUsage, isHighlightedConnection,
        location, optionalUpdate, notice, timerRunning, remainingTime, promoBanner, trafficStats,
        state.value!!.recentServers,
        banner = { HomeBanner(state.value!!.bannerStatus, state.value!!.bannerIndex, eventHandler) },
    )
}
