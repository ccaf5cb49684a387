package app.config.sync

import android.net.Uri
import ui.inputcontrols.ListBoxSheetItem

/**
 * An event of the home-proxy screen: a click on a config, a sheet or a popup button, a sheet
 * shown or hidden, or a link or file given to import.
 */
sealed class ScreenEvent

/** The "+" of the navigation bar or the start button of the landing tip: opens the link sheet. */
class OnAddConfigClick : ScreenEvent()

/** The import icon of the navigation bar: opens the document picker for an .ovpn file. */
data object OnImportConfigClick : ScreenEvent()

/** The link sheet was closed without a link. */
class OnExitInputUrlConfigSheetWithNoInput : ScreenEvent()

/** The "no key" text of the link sheet. */
class OnSubmitInputUrlConfig : ScreenEvent()

/** A link entered in the link sheet, to import as a config. */
data class SetUrlDeepLink(val uri: String) : ScreenEvent()

/** The file chosen in the file picker, to import as an .ovpn config; null when none was chosen. */
data class OpenFileManager(val intent: Uri?) : ScreenEvent()

/** The connection button of a config's row. */
data class OnConnectionButtonClick(val item: ConnectionConfigComponent) : ScreenEvent()

/** The VPN permission request is over, whatever the user chose. */
data object OnAskForVpnPermissionClick : ScreenEvent()

/** Opens the menu of the config with this id; null closes it. */
data class SetSelectedConfigOption(val configMenuWithId: Long?) : ScreenEvent()

/** The entry picked in a config's menu ("edit" or "remove"). */
data class SetSelectedOptionFromConfigList(val configMenuWithId: ListBoxSheetItem) : ScreenEvent()

/** Shows or hides the sheet confirming a config's removal. */
data class SetConfigRemovingSheetVisibility(val visibility: Boolean) : ScreenEvent()

/** The removal of the config was confirmed. */
data object OnConfigRemove : ScreenEvent()

/** Shows or hides the sheet offering to buy a config. */
data class SetBuyNewConfigVisibility(val visibility: Boolean) : ScreenEvent()

/** "Buy on site" of the purchase sheet. */
data object OnBuyOnSiteClick : ScreenEvent()

/** "Buy through Telegram" of the purchase sheet. */
data object OnBuyThroughTgClick : ScreenEvent()

/** The first buy button of the landing tip (no configs yet). */
data object OnPrimaryButtonClick : ScreenEvent()

/** The second buy button of the landing tip (no configs yet). */
data object OnSecondaryButtonClick : ScreenEvent()

/** Shows or hides the error popup. */
data class SetErrorPopupVisibility(val visibility: Boolean) : ScreenEvent()

/** Shows or hides the no-internet sheet. */
data class SetNoInternetDialogVisibility(val visibility: Boolean) : ScreenEvent()

/** "Support" of the error popup or the no-internet sheet. */
data object OnFeedbackClick : ScreenEvent()

/** Shows or hides the guide sheet. */
data class SetGuideSheetVisibility(val visibility: Boolean) : ScreenEvent()

/** Shows or hides the rate-the-app sheet. */
data class SetRateAppSheetVisibility(val visibility: Boolean) : ScreenEvent()

/** "Rate" of the rate-the-app sheet. */
data object OnRateAppClick : ScreenEvent()

/** "Never ask" of the rate-the-app sheet. */
data object OnRateNeverAskClick : ScreenEvent()

/** Shows this popup; null hides it. */
data class SetPopupVisibility(val popup: AlertPopup?) : ScreenEvent()

/** The button of this popup. */
data class OnPopupButtonClick(val popup: AlertPopup) : ScreenEvent()

/** "Update now" of the update sheet or the update snack bar. */
data object OnAppUpdateClick : ScreenEvent()

/** "Later" of the update sheet, or the sheet dismissed. */
data object OnAppUpdateLaterClick : ScreenEvent()

/**
 * The update snack bar dismissed; [onPlayStoreUpdateConfirmationResult] is the user's answer to
 * the Play Store update, null when there was none.
 */
data class OnLaterUpdateApp(val onPlayStoreUpdateConfirmationResult: Boolean?) : ScreenEvent()
