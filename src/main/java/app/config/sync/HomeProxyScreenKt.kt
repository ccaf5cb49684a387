/*
 * Renders the home proxy screen, where the user sees saved connection configs, connects or
 * disconnects one, and opens sheets for importing, adding, removing or buying configs.
 * HomeProxyScreen gets SettingsViewModel from Koin and hands it to NavHostHelper.Host, which
 * passes a ScreenState and an event sink to HomeProxyRootScreen. The root screen reads
 * ProxyScreenState to decide which sheets, dialogs and permission requests are active, then
 * delegates the main layout to HomeProxyScreenContainer. The container draws either the config
 * list, made of Config cards, or the empty state. Data only flows down as state and user actions
 * only flow up as ScreenEvent objects, so every visible change goes through the view model.
 */
package app.config.sync


import com.brivofen.R
import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavHostController
import kotlinx.collections.immutable.persistentListOf
import app.premium.MessageBoxButton
import app.premium.MessageBoxSheet
import app.helpers.CommonUtils
import app.helpers.setSemanticsTag
import app.compose.util.CustomAlertDialog
import app.permissions.handleRuntimePermission
import app.permissions.handleVpnPermission
import app.ui.screens.showCheckUpdateSnackBar
import app.ui.screens.NavigationBar
import app.ui.screens.NavigationIcon
import app.ui.screens.WithLogoTestId
import app.ui.drawing.BottomAlignedOverlay
import app.guide.GuideSheet
import app.inputsheet.InputConfigLinkSheet
import app.executor.NavHostHelper
import app.viewmodel.state.ScreenState
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.ConnectedStatusStyle
import ui.inputcontrols.ConnectingStatusStyle
import ui.inputcontrols.CustomButton
import ui.inputcontrols.DangerButtonStyle
import ui.inputcontrols.ListBoxSheet
import ui.inputcontrols.ListBoxSheetItem
import ui.inputcontrols.SubtleButtonStyle
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.viewmodel.defaultExtras

@Composable
public fun HomeProxyScreen(navController: NavHostController) {
    // Fails with IllegalStateException carrying this message when the composition has no
    // ViewModelStoreOwner, so this screen must sit under a navigation entry or activity that
    // provides one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    val extras = defaultExtras(viewModelStoreOwner)
    val scope = currentKoinScope()
    // The view model is keyed to this owner, so recompositions and returns to the same owner reuse
    // one SettingsViewModel instance instead of creating a new one.
    val viewModel = koinViewModel<SettingsViewModel>(viewModelStoreOwner = viewModelStoreOwner, extras = extras, scope = scope)
    // Host supplies the state and the event sink that the root screen renders from and
    // sends to.
    NavHostHelper.Host(navController, viewModel) { screenState, onEvent ->
        HomeProxyRootScreen(screenState = screenState, onEvent = onEvent)
    }
}

/**
 * Draws one config card with a name row, a status indicator and a connect button. itemState is the
 * single screen-wide connection state, not a state per config, so it only describes this card when
 * the card is the selected one; that is why every derived value below also checks isItemSelected.
 */
@Composable
public fun Config(
    modifier: Modifier,
    itemState: ConnectionState,
    config: ConnectionConfigComponent,
    selectedConfigId: Long?,
    onConfigOptionClick: () -> Unit,
    onConnectionClick: () -> Unit
) {
    val disconnectedStr = stringResource(id = R.string.common_disconnect)
    val connectedStr = stringResource(id = R.string.common_connected)
    val connectingStr = stringResource(id = R.string.common_connecting)
    val disconnectingStr = stringResource(id = R.string.common_disconnecting)

    // A null selectedConfigId means no card is selected, so every card then behaves as unselected.
    val isItemSelected = remember(config.id, selectedConfigId) {
        selectedConfigId != null && config.id == selectedConfigId
    }

    // Hides the options button only on the selected card while it is connecting, connected or
    // disconnecting. Example: selected and Connected gives false; unselected and Connecting gives
    // true.
    val showConfigOptionButton =
        (isItemSelected && itemState == ConnectionState.Disconnected) || !isItemSelected

    // A selected card's button stays enabled in every state except Disconnecting. Unselected cards
    // are enabled only while the shared state is Disconnected or Connected, so they can't be
    // tapped while another card is Connecting or Disconnecting. Example: unselected and Connecting
    // gives false.
    val enabled = (isItemSelected && itemState != ConnectionState.Disconnecting)
            || (
            !isItemSelected &&
                    (
                            itemState == ConnectionState.Disconnected
                                    || itemState == ConnectionState.Connected
                            )
            )

    // The selected card shows the label for the current state. Every unselected card shows the
    // disconnect label whatever the shared state is.
    val btnText = remember(itemState, isItemSelected) {
        val btnStr = when (itemState) {
            ConnectionState.Connected -> connectedStr
            ConnectionState.Connecting -> connectingStr
            ConnectionState.Disconnected -> disconnectedStr
            ConnectionState.Disconnecting -> disconnectingStr
        }

        if (isItemSelected) {
            btnStr
        } else {
            disconnectedStr
        }
    }

    // Branch order matters because Connecting is checked first and ignores selection. Unselected
    // cards therefore also take ConnectingStatusStyle during a connection attempt. Example:
    // selected and Connected gives DangerButtonStyle; unselected and Connected gives ButtonStyle.
    val buttonStyle = remember(itemState, isItemSelected) {
        when {
            itemState == ConnectionState.Connecting -> ConnectingStatusStyle
            itemState == ConnectionState.Connected && isItemSelected -> DangerButtonStyle
            else -> ButtonStyle
        }
    }

    // The clip comes before background so the fill is drawn with rounded corners, and the padding
    // comes after background so it insets the content inside the colored area.
    Column(
        modifier = modifier
            .clip(shape = RoundedCornerShape(Dimens.cornerRadius))
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.item_background_color))
            .padding(
                vertical = Dimens.cornerRadius,
                horizontal = Dimens.horizontalPadding
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.rowSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the name all the width left over by the options icon, and long
            // names are cut to one ellipsized line. The tag includes the config id so each card's
            // name can be found on its own.
            Text(
                text = config.name,
                modifier = Modifier
                    .weight(1f)
                    .setSemanticsTag(tag = "id_home_proxy_config_name_${config.id}"),
                color = colorResource(id = R.color.primary_text_color),
                style = AppTypography.mediumSubtitleSemiBoldTextStyle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            if (showConfigOptionButton) {
                // Clipping to CircleShape before clickable makes the touch feedback circular and
                // matches the icon button size.
                Icon(
                    painter = painterResource(id = R.drawable.ic_three_dots),
                    contentDescription = null,
                    modifier = Modifier
                        .clip(shape = CircleShape)
                        .size(Dimens.iconButtonSize)
                        .clickable(onClick = onConfigOptionClick)
                        .setSemanticsTag(tag = "id_home_proxy_config_options_button"),
                    tint = colorResource(id = R.color.unselected_rb_selector_color)
                )
            }
        }

        Spacer(modifier = Modifier.height(Dimens.spacerHeight))

        // Receives the same state and selection pair, so the indicator follows the same
        // selected-versus-unselected rules as the button.
        ConnectionStatusIndicator(itemState = itemState, isItemSelected = isItemSelected)

        Spacer(modifier = Modifier.height(Dimens.horizontalPadding))

        // The tag is the same on every card; the card's own id tag is set by the caller on the
        // surrounding modifier.
        CustomButton(
            tag = "id_home_proxy_connect_button",
            text = btnText,
            onClick = onConnectionClick,
            modifier = Modifier.fillMaxWidth(),
            colors = buttonStyle,
            enabled = enabled
        )
    }
}

/**
 * Turns ProxyScreenState flags into sheets, dialogs and permission requests, each wired to send a
 * ScreenEvent, and then draws the main container. Each sheet is composed on every pass and shown
 * or hidden through its visibility argument, so opening or closing one always goes through an
 * event that changes state.
 */
@Composable
public fun HomeProxyRootScreen(
    screenState: ScreenState<ProxyScreenState>,
    onEvent: (ScreenEvent) -> Unit
) {
    // Created here so the list position survives recompositions of the container. Only the
    // non-empty list branch uses it.
    val scrollState = rememberLazyListState()

    // value() is cast to ProxyScreenState, which throws ClassCastException if the state holds any
    // other type.
    val state = screenState.value() as ProxyScreenState

    // The picker opens only while showFilePicker is set. The returned intent goes back as
    // OpenFileManager.
    ConfigFileReader(
        canOpenFilePicker = state.showFilePicker
    ) { intent ->
        onEvent.invoke(OpenFileManager(intent = intent))
    }

    // The ids "edit" and "remove" identify the two choices. The chosen item is sent back as
    // SetSelectedOptionFromConfigList.
    val items = persistentListOf(
        ListBoxSheetItem(
            id = "edit",
            title = stringResource(id = R.string.home_bottom_sheet_edit_option),
            titleColor = colorResource(id = R.color.primary_text_color)
        ),
        ListBoxSheetItem(
            id = "remove",
            title = stringResource(id = R.string.common_remove),
            titleColor = colorResource(id = R.color.reversed_primary_text_color)
        )
    )
    // The menu is open while configMenuWithIdVisibility is non-null. That value is set from a
    // card's options button with the config id, and closing the menu sends null to clear it.
    ListBoxSheet(
        enabled = state.configMenuWithIdVisibility != null,
        items = items,
        onClose = {
            onEvent.invoke(SetSelectedConfigOption(configMenuWithId = null))
        }
    ) { item ->
        onEvent.invoke(SetSelectedOptionFromConfigList(configMenuWithId = item))
    }

    // Yes, never-ask and close each map to their own event; only close directly sends the
    // visibility flag back to false.
    CommonUtils.RateAppSheet(
        isVisible = state.rateAppSheetVisibility,
        onYes = {
            onEvent.invoke(OnRateAppClick)
        },
        onNot = {
            onEvent.invoke(OnRateNeverAskClick)
        },
        onClose = {
            onEvent.invoke(SetRateAppSheetVisibility(visibility = false))
        }
    )

    // True only for a non-null appUpdate marked isForce. The forced update sheet below uses it and
    // is not cancelable, and its close callback sends the same event as its Later button.
    val isAppUpdateForce = state.appUpdate != null && state.appUpdate.isForce

    // Only a forced update is shown as a sheet; other updates use the snack bar
    MessageBoxSheet(
        visible = isAppUpdateForce,
        title = stringResource(id = R.string.home_bottom_sheet_update_app_title),
        description = stringResource(id = R.string.home_bottom_sheet_update_app_message),
        primaryAction = MessageBoxButton(
            testId = "id_button_update_now",
            titleRes = R.string.common_update_now,
            action = {
                onEvent.invoke(OnAppUpdateClick)
            }
        ),
        secondaryAction = MessageBoxButton(
            testId = "id_button_update_later",
            titleRes = R.string.common_later,
            action = {
                onEvent.invoke(OnAppUpdateLaterClick)
            }
        ),
        onClose = {
            onEvent.invoke(OnAppUpdateLaterClick)
        },
        cancelable = false,
    )

    // Confirms deletion. Only the primary button sends OnConfigRemove, while cancel and close both
    // just hide the sheet.
    MessageBoxSheet(
        visible = state.configRemovingVisibility,
        title = stringResource(id = R.string.home_dialog_sheet_remove_config_title),
        description = stringResource(id = R.string.home_dialog_sheet_remove_config_message),
        primaryAction = MessageBoxButton(
            testId = "id_remove_config_button",
            titleRes = R.string.common_remove,
            action = {
                onEvent.invoke(OnConfigRemove)
            },
            buttonStyle = ConnectedStatusStyle
        ),
        secondaryAction = MessageBoxButton(
            testId = "id_cancel_removing_config_button",
            titleRes = R.string.cancel,
            action = {
                onEvent.invoke(SetConfigRemovingSheetVisibility(visibility = false))
            }
        ),
        onClose = {
            onEvent.invoke(SetConfigRemovingSheetVisibility(visibility = false))
        },
    )

    // Shown while showBuyNewConfig is set. The two buttons lead to OnBuyOnSiteClick and
    // OnBuyThroughTgClick, and closing hides the sheet.
    MessageBoxSheet(
        visible = state.showBuyNewConfig,
        title = stringResource(id = R.string.home_dialog_sheet_purchase_config_title),
        description = stringResource(id = R.string.home_dialog_sheet_purchase_config_message),
        primaryAction = MessageBoxButton(
            testId = "id_home_proxy_sheet_buy_on_site_button",
            startIcon = R.drawable.ic_out_link,
            titleRes = R.string.common_buy_on_site,
            action = {
                onEvent.invoke(OnBuyOnSiteClick)
            }
        ),
        secondaryAction = MessageBoxButton(
            testId = "id_home_proxy_sheet_buy_through_tg",
            startIcon = R.drawable.ic_telegram_1,
            titleRes = R.string.common_buy_through_tg,
            action = {
                onEvent.invoke(OnBuyThroughTgClick)
            },
            buttonStyle = SubtleButtonStyle
        ),
        onClose = {
            onEvent.invoke(
                SetBuyNewConfigVisibility(visibility = false)
            )
        },
    )

    // The description comes straight from state.errorText. Both buttons use DangerButtonStyle, and
    // OK and close both hide the popup.
    MessageBoxSheet(
        visible = state.showErrorPopup,
        title = stringResource(id = R.string.common_attention),
        description = state.errorText,
        primaryAction = MessageBoxButton(
            testId = "id_home_proxy_sheet_error_ok_button",
            titleRes = R.string.common_ok,
            action = {
                onEvent.invoke(SetErrorPopupVisibility(visibility = false))
            },
            buttonStyle = DangerButtonStyle
        ),
        secondaryAction = MessageBoxButton(
            testId = "id_home_proxy_sheet_error_support",
            titleRes = R.string.common_support,
            action = {
                onEvent.invoke(OnFeedbackClick)
            },
            buttonStyle = DangerButtonStyle
        ),
        onClose = {
            onEvent.invoke(SetErrorPopupVisibility(visibility = false))
        },
    )

    // Reuses the test ids of the error sheet, so a test that selects by tag can't tell these two
    // sheets apart if both are visible.
    MessageBoxSheet(
        visible = state.noInternetConnectionVisibility,
        title = stringResource(id = R.string.home_dialog_sheet_no_internet_connection_title),
        description = stringResource(id = R.string.common_no_internet_message),
        primaryAction = MessageBoxButton(
            testId = "id_home_proxy_sheet_error_ok_button",
            titleRes = R.string.common_ok,
            action = {
                onEvent.invoke(SetNoInternetDialogVisibility(visibility = false))
            },
            buttonStyle = DangerButtonStyle
        ),
        secondaryAction = MessageBoxButton(
            testId = "id_home_proxy_sheet_error_support",
            titleRes = R.string.common_support,
            action = {
                onEvent.invoke(OnFeedbackClick)
            },
            buttonStyle = DangerButtonStyle
        ),
        onClose = {
            onEvent.invoke(SetNoInternetDialogVisibility(visibility = false))
        },
    )

    // A submitted link goes out as SetUrlDeepLink, onSupportClick sends OnSubmitInputUrlConfig,
    // and closing sends OnExitInputUrlConfigSheetWithNoInput.
    InputConfigLinkSheet(
        show = state.setUrlConfigVisibility,
        onNext = { link ->
            onEvent.invoke(SetUrlDeepLink(uri = link))
        },
        onSupportClick = {
            onEvent.invoke(OnSubmitInputUrlConfig())
        },
        onClose = {
            onEvent.invoke(OnExitInputUrlConfigSheetWithNoInput())
        },
    )

    // Dismissing the guide sends its visibility flag back to false.
    GuideSheet(
        show = state.showGuideSheetVisibility,
        onGuideSheetDismiss = {
            onEvent.invoke(SetGuideSheetVisibility(visibility = false))
        }
    )

    // A non-null popup shows as a dialog only when no forced update is pending, so the two never
    // appear together. Int.MAX_VALUE means the description is never cut short, and dismissing the
    // dialog clears the popup from state.
    state.popup?.let { popup ->
        if (isAppUpdateForce.not()) {
            CustomAlertDialog(
                title = popup.title,
                description = popup.description,
                positiveButtonText = popup.buttonText,
                descriptionMaxLines = Int.MAX_VALUE,
                positiveButtonClick = {
                    onEvent.invoke(OnPopupButtonClick(popup = popup))
                },
                onDismissRequest = {
                    onEvent.invoke(SetPopupVisibility(popup = null))
                }
            )
        }
    }

    // The notification permission request is set up on every composition of this screen with
    // allowAsking fixed to true.
    handleRuntimePermission(
        permission = Manifest.permission.POST_NOTIFICATIONS,
        allowAsking = true
    ) { _ ->
        // The permission result is not handled on this screen
    }

    // The VPN permission flow is active while askedVpnPermission is set. Each result callback
    // sends OnAskForVpnPermissionClick, and the lambda does not read the outcome.
    handleVpnPermission(
        enabled = state.askedVpnPermission,
        allowAsking = true,
        result = {
            onEvent.invoke(OnAskForVpnPermissionClick)
        }
    )

    // Maps container callbacks to events. Update Now sends the same OnAppUpdateClick as the forced
    // sheet, but the snack bar's close sends OnLaterUpdateApp with a null confirmation result, not
    // OnAppUpdateLaterClick.
    HomeProxyScreenContainer(
        onImportConfig = {
            onEvent.invoke(OnImportConfigClick)
        },
        screenState = screenState,
        scrollState = scrollState,
        onAddConfig = {
            onEvent.invoke(OnAddConfigClick())
        },
        onUpdateApp = {
            onEvent.invoke(OnAppUpdateClick)
        },
        onLaterUpdateApp = {
            onEvent.invoke(
                OnLaterUpdateApp(onPlayStoreUpdateConfirmationResult = null)
            )
        },
        onConfigOptionsClick = { item ->
            onEvent.invoke(SetSelectedConfigOption(configMenuWithId = item.id))
        },
        onConnectionBtnClick = { item ->
            onEvent.invoke(OnConnectionButtonClick(item = item))
        },
        onPrimaryButtonClick = {
            onEvent.invoke(OnPrimaryButtonClick)
        },
        onSecondaryButtonClick = {
            onEvent.invoke(OnSecondaryButtonClick)
        }
    )
}

/**
 * Stacks the navigation bar, with the update snack bar laid over it, above either the config list
 * or the empty state. The choice depends on whether state.configs is empty and whether the first
 * load has ended.
 */
@Composable
public fun HomeProxyScreenContainer(
    onImportConfig: () -> Unit,
    screenState: ScreenState<ProxyScreenState>,
    scrollState: LazyListState,
    onAddConfig: () -> Unit,
    onUpdateApp: () -> Unit,
    onLaterUpdateApp: () -> Unit,
    onConfigOptionsClick: (ConnectionConfigComponent) -> Unit,
    onConnectionBtnClick: (ConnectionConfigComponent) -> Unit,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit
) {
    // Same cast as in the root screen, with the same ClassCastException if the state holds a
    // different type.
    val state = screenState.value() as ProxyScreenState

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Box lets the snack bar overlap the navigation bar, aligned to its top center.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Shows the logo item and two action icons, import and add, each with its own test id.
            NavigationBar(
                item = WithLogoTestId(),
                menuItems = persistentListOf(
                    // An .ovpn file is imported through the document picker.
                    NavigationIcon(
                        testId = "id_home_proxy_nav_bar_import_config",
                        resource = R.drawable.ic_import_file,
                        color = R.color.nav_bar_icon_color,
                        action = onImportConfig
                    ),
                    NavigationIcon(
                        testId = "id_home_proxy_nav_bar_add_config",
                        resource = R.drawable.ic_plus,
                        color = R.color.nav_bar_icon_color,
                        action = onAddConfig
                    )
                ),
                backgroundColorRes = R.color.main_background_color
            )

            // Visible whenever any update is known, forced or not, so a forced update shows here
            // as well as in the forced sheet.
            showCheckUpdateSnackBar(
                modifier = Modifier.align(Alignment.TopCenter),
                visible = state.appUpdate != null,
                onDownloadClick = onUpdateApp,
                onClose = onLaterUpdateApp
            )
        }

        // Configs present means the list is shown. With no configs, the empty state waits until
        // initial loading ends, so nothing appears below the bar during the first load.
        if (state.configs.isEmpty().not()) {
            // weight(1f) gives the list all the height left under the navigation bar.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .background(color = colorResource(id = R.color.main_background_color)),
                contentAlignment = Alignment.TopStart
            ) {
                // Content padding insets the cards from the edges, and spacedBy puts
                // horizontalPadding-sized gaps between them.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.horizontalPadding),
                    state = scrollState,
                    contentPadding = PaddingValues(
                        start = Dimens.horizontalPadding,
                        end = Dimens.horizontalPadding,
                        top = Dimens.topPadding,
                        bottom = Dimens.bottomPadding
                    ),
                    verticalArrangement = Arrangement.spacedBy(Dimens.horizontalPadding),
                    reverseLayout = false,
                ) {
                    // Keys are config ids, so each card keeps its identity when the list changes.
                    // Compose rejects duplicate keys, so two configs with the same id would fail
                    // here. Every card gets the same screen-wide connectionState and
                    // selectedConfigId.
                    items(
                        items = state.configs,
                        key = { item ->
                            item.id
                        }
                    ) { config ->
                        Config(
                            modifier = Modifier.setSemanticsTag(tag = "id_home_proxy_config_item_${config.id}"),
                            itemState = state.connectionState,
                            config = config,
                            selectedConfigId = state.selectedConfigId,
                            onConfigOptionClick = {
                                onConfigOptionsClick(config)
                            },
                            onConnectionClick = {
                                onConnectionBtnClick(config)
                            },
                        )
                    }

                    // A trailing spacer item adds room after the last card beyond the bottom
                    // content padding.
                    item {
                        Spacer(modifier = Modifier.height(Dimens.spacerHeight))
                    }
                }

                // The overlay receives the same list state and is aligned to the vertical center
                // of the right edge.
                BottomAlignedOverlay(
                    listState = scrollState,
                    modifier = Modifier.align(Alignment.CenterEnd)
                )
            }
        } else {
            // Shown only once isInitialLoading is false, so an empty list during the first load
            // shows nothing.
            if (state.isInitialLoading.not()) {
                // Remembered only inside this branch, so its position is dropped whenever configs
                // appear and the branch leaves composition.
                val scrollStateDoodle = rememberLazyListState()

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(color = colorResource(id = R.color.main_background_color)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // fillMaxSize with Arrangement.Center centers the single empty-state item
                    // vertically when it is shorter than the screen.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = scrollStateDoodle,
                        contentPadding = PaddingValues(
                            start = Dimens.horizontalPadding,
                            end = Dimens.horizontalPadding,
                            top = Dimens.horizontalPadding,
                            bottom = Dimens.bottomPadding
                        ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        item {
                            // Add, buy on site and buy through Telegram map to the add config,
                            // primary button and secondary button callbacks.
                            HomeProxyEmptyState(
                                onAddConfigClick = onAddConfig,
                                onBuyOnSiteClick = onPrimaryButtonClick,
                                onBuyThroughTgClick = onSecondaryButtonClick
                            )
                        }
                    }

                    BottomAlignedOverlay(
                        listState = scrollStateDoodle,
                        modifier = Modifier.align(Alignment.CenterEnd)
                    )
                }
            }
        }
    }
}

/**
 * A public top-level Int constant equal to 0.
 */
val DefaultValue = 0

/**
 * A private sample state with one disconnected config whose id is 1 and no fingerprints, so it can
 * only be read from this file.
 */
private val previewState = ProxyScreenState(
    connectionState = ConnectionState.Disconnected,
    configs = persistentListOf(ConnectionConfigComponent(1L, "Config 1", "", true, true)),
    fingerprints = persistentListOf()
)
