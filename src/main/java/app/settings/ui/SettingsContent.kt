package app.settings.ui

import com.brivofen.R
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.premium.MessageBoxButton
import app.premium.MessageBoxComponents
import app.premium.SelectionBottomSheetDialog
import app.util2.AppUtils
import app.compose.util.AppComposeUtils
import app.viewmodel.state.ScreenState
import ui.inputcontrols.ListBoxSheet
import ui.inputcontrols.ListBoxSheetItem

class SettingsContent(private val viewModel: ConnectionRepository) {
    @Composable
    operator fun invoke(state: ScreenState<SettingsUiData>, eventHandler: (Any?) -> Unit) {
        // Throws if the host is not a FragmentActivity, or if there is no activity; the protocol
        // sheet needs its supportFragmentManager.
        val activity = LocalActivity.current as FragmentActivity

        val isNotificationPolicyAccessGranted =
            viewModel.permissionState.collectAsStateWithLifecycle()



        val isLocationSelectionSheetVisible =
            state.value!!.isLocationSelectionSheetVisible



        ListBoxSheet(
            locations = AppUtils.toImmutableList(
                state.value!!.locations.map { location ->
                    ListBoxSheetItem(location.id, stringResource(location.nameResId), null)
                }
            ),
            isListSheetVisible = isLocationSelectionSheetVisible,
            closeListSheet = remember(eventHandler) { IndexedAction(eventHandler, 0) },
            selectLocation = remember(eventHandler) { ActionMapper(eventHandler, 0) }
        )

        if (state.value!!.isProtocolSelectionSheetVisible) {

            // Composition runs again while this flag stays true, so look up the tag first; without
            // it each recomposition would show another copy of the sheet. This tag must match the
            // one passed to show().
            val selectionBottomSheet =
                activity.supportFragmentManager
                    .findFragmentByTag("ProtocolsSheet")
            if (selectionBottomSheet == null) {
                SelectionBottomSheetDialog(
                    items = state.value!!.protocols,
                    closeSheet = remember(eventHandler) { IndexedAction(eventHandler, 1) },
                    selectItem = remember(eventHandler) { ActionMapper(eventHandler, 1) }
                ).show(
                    activity.supportFragmentManager,
                    "ProtocolsSheet"
                )
            }
        }

        // The calls below use state.value!! and throw if the screen state has no value yet.
        val state1 = state.value!!.premiumBenefitsSheetVisibility
        app.util2.PremiumBenefitsDialog(
            isPopupVisible = state1,
            onDismissRequest = remember(eventHandler) { IndexedAction(eventHandler, 2) },
            onUpgradeToPremium = remember(eventHandler) { IndexedAction(eventHandler, 3) },
            applyDescription = false
        )


        // Visible exactly while a new protocol is pending. The Yes action also keys on state
        // because it is built from it.
        MessageBoxComponents.MessageBoxSheet(
            isVisible = state.value!!.newSelectedProtocol != null,
            message = stringResource(R.string.sure_wanna_change_protocol),
            positiveButton = MessageBoxButton(
                testId = "id_select_protocol_yes_button",
                title = R.string.yes,
                action = remember(state, eventHandler) { ProtocolAction(state, eventHandler, 0) }
            ),
            negativeButton = MessageBoxButton(
                testId = "id_select_protocol_no_button",
                title = R.string.no,
                action = remember(eventHandler) { IndexedAction(eventHandler, 4) }
            ),
            onDismissRequest = remember(eventHandler) { IndexedAction(eventHandler, 5) },
            horizontalButtonLayout = true
        )


        SettingsScreenContainer(
            isAutoConnectSwitchedOn = state.value!!.isAutoConnectSwitchedOn,
            selectedProtocolTitle = state.value!!.selectedProtocolTitle,
            isProtocolSelectionSheetVisible = state.value!!.isProtocolSelectionSheetVisible,
            isExceptionsOn = state.value!!.isExceptionsOn,
            isPremium = state.value!!.isPremium,
            exceptionsOnBoarding = state.value!!.exceptedApplicationCount,
            showExceptionDialog = remember(eventHandler) { IndexedAction(eventHandler, 6) },
            showKillSwitchDialog = remember(eventHandler) { IndexedAction(eventHandler, 7) },
            showEnableKillSwitchDialog = remember(eventHandler) { IndexedAction(eventHandler, 8) },
            showAutoConnectDialog = remember(eventHandler) { IndexedAction(eventHandler, 9) },
            showProtocolDialog = remember(eventHandler) { IndexedAction(eventHandler, 10) },
            showExceptionScreen = remember(eventHandler) { IndexedAction(eventHandler, 11) },
            onLocationSelected = remember(eventHandler) { ActionMapper(eventHandler, 2) },
            showLocationDialog = remember(eventHandler) { IndexedAction(eventHandler, 12) },
            locations = state.value!!.locations
        )


        if (state.value!!.isInfoDialogVisible) {
            // These actions are keyed on viewModel rather than eventHandler because they are built
            // from the view model.
            AppComposeUtils.CustomAlertDialog(
                description = stringResource(R.string.enable_permission_for_killswitch),
                positiveAction = remember(viewModel) { ResetAction(viewModel, 0) },
                negativeAction = remember(viewModel) { ResetAction(viewModel, 1) }
            )
        }


    }
}
