/*
 * Renders a settings screen from a ScreenState by reading flags on its value and showing sheets,
 * dialogs and the main settings container. Every user event goes back through eventHandler,
 * wrapped in IndexedAction or ActionMapper with its own fixed index, except the info dialog, whose
 * buttons go to the repository through ResetAction. The state's value is read with non-null
 * assertions throughout, so it must be set before this is composed. Callbacks are wrapped in
 * remember keyed on their inputs, so the same instances survive recomposition until eventHandler,
 * state or viewModel changes.
 */
package app.settings.ui

import com.brivofen.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.premium.MessageBoxButton
import app.premium.MessageBoxSheet
import app.premium.SelectionBottomSheetDialog
import app.util2.PremiumBenefitsDialog
import app.compose.util.CustomAlertDialog
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.viewmodel.state.ScreenState
import ui.inputcontrols.ListBoxSheet
import ui.inputcontrols.ListBoxSheetItem

class SettingsContent(private val viewModel: ConnectionRepository) {
    @Composable
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(state: ScreenState<SettingsState>, eventHandler: (Any?) -> Unit) {
        // The cast needs the composable to be hosted in a FragmentActivity, or it throws;
        // supportFragmentManager is needed below to show the protocol sheet.
        val activity = LocalContext.current as FragmentActivity

        val isNotificationPolicyAccessGranted =
            viewModel.permissionState.collectAsStateWithLifecycle()



        val isLocationSelectionSheetVisible =
            state.value!!.isLocationSelectionSheetVisible



        // The same list feeds both the location sheet items and the container's globalLocations.
        val locations = state.value!!.locations as ImmutableList<ProtocolItem>

        // The sheet is composed on every pass, and enabled decides whether it shows; each location
        // becomes an item with its id and resolved title and no third value.
        ListBoxSheet(
            enabled = isLocationSelectionSheetVisible,
            items = locations.map { location ->
                ListBoxSheetItem(location.id, stringResource(location.titleRes), null)
            }.toImmutableList(),
            onClose = remember(eventHandler) { IndexedAction(eventHandler, 0) },
            onSelect = remember(eventHandler) { ActionMapper(eventHandler, 0) as (ListBoxSheetItem) -> Unit }
        )

        // The protocol sheet is a fragment shown imperatively, so every recomposition while this
        // flag is true runs this block again.
        if (state.value!!.isProtocolSelectionSheetVisible) {

            val selectionBottomSheet =
                activity.supportFragmentManager
                    .findFragmentByTag("ProtocolsSheet")
            // The tag lookup stops a second copy from being shown when one with the tag
            // "ProtocolsSheet" is already attached; its callbacks are built fresh each time rather
            // than remembered.
            if (selectionBottomSheet == null) {
                SelectionBottomSheetDialog(
                    items = state.value!!.protocols as ImmutableList<ListBoxSheetItem>,
                    onClose = IndexedAction(eventHandler, 1),
                    onSelect = ActionMapper(eventHandler, 1) as (ListBoxSheetItem) -> Unit
                ).show(
                    activity.supportFragmentManager,
                    "ProtocolsSheet"
                )
            }
        }

        val state1 = state.value!!.premiumBenefitsSheetVisibility
        PremiumBenefitsDialog(
            showDialog = state1,
            onButtonClick = remember(eventHandler) { IndexedAction(eventHandler, 3) },
            onClose = remember(eventHandler) { IndexedAction(eventHandler, 2) },
            isDarkTheme = false
        )


        // Shown only while newSelectedProtocol is non-null; the yes action is also keyed on state
        // because ProtocolAction receives the state itself.
        MessageBoxSheet(
            visible = state.value!!.newSelectedProtocol != null,
            title = stringResource(R.string.sure_wanna_change_protocol),
            primaryAction = MessageBoxButton(
                testId = "id_select_protocol_yes_button",
                titleRes = R.string.yes,
                action = remember(state, eventHandler) { ProtocolAction(state, eventHandler, 0) }
            ),
            secondaryAction = MessageBoxButton(
                testId = "id_select_protocol_no_button",
                titleRes = R.string.no,
                action = remember(eventHandler) { IndexedAction(eventHandler, 4) }
            ),
            onClose = remember(eventHandler) { IndexedAction(eventHandler, 5) },
            buttonsInRow = true
        )


        // A tap on a location row sends its id, unless it is the selected one already.
        SettingsScreenContainer(
            autoConnect = state.value!!.isAutoConnectSwitchedOn,
            protocol = state.value!!.selectedProtocolTitle,
            protocolExpanded = state.value!!.isProtocolSelectionSheetVisible,
            excludeApps = state.value!!.isExceptionsOn,
            isPremium = state.value!!.isPremium,
            excludedAppsCount = state.value!!.exceptedApplicationCount,
            onBackClick = remember(eventHandler) { IndexedAction(eventHandler, 6) },
            onAutoConnectChange = remember(eventHandler) { IndexedAction(eventHandler, 7) },
            onProtocolChange = remember(eventHandler) { IndexedAction(eventHandler, 8) },
            onAdditional = remember(eventHandler) { IndexedAction(eventHandler, 9) },
            onExcludeAppsChange = remember(eventHandler) { IndexedAction(eventHandler, 10) },
            onExcludeAppsSetUp = remember(eventHandler) { IndexedAction(eventHandler, 11) },
            onLocationSelect = remember(eventHandler) {
                // Wrapped in remember, so one typed callback is built per eventHandler, not per
                // location tap.
                val select = ActionMapper(eventHandler, 2) as (Any?) -> Unit
                // Each tap builds an ActionCallback with index 0 and the tapped location, then
                // invokes it at once.
                val onSelect: (ProtocolItem) -> Unit = { location -> ActionCallback(0, location, select)() }
                onSelect
            },
            onPlaceholderClick = remember(eventHandler) { IndexedAction(eventHandler, 12) },
            globalLocations = locations
        )


        // Composed only while the flag is true; the negative button and dismissal share
        // ResetAction index 1, and the positive button uses index 0.
        if (state.value!!.isInfoDialogVisible) {
            CustomAlertDialog(
                description = stringResource(R.string.enable_permission_for_killswitch),
                positiveButtonClick = remember(viewModel) { ResetAction(viewModel, 0) },
                onNegativeClick = remember(viewModel) { ResetAction(viewModel, 1) },
                onDismissRequest = remember(viewModel) { ResetAction(viewModel, 1) }
            )
        }


    }
}
