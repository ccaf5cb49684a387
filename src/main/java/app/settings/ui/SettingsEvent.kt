package app.settings.ui

/**
 * A tap on the settings screen that is not a pick from one of its lists (those are
 * [LocationSelected] and [ProtocolSelected]).
 */
sealed class SettingsEvent {
    /** The location list sheet was closed without a pick. */
    data object LocationSheetDismiss : SettingsEvent()

    /** The protocol list sheet was closed without a pick. */
    data object ProtocolSheetDismiss : SettingsEvent()

    /** The premium benefits dialog was closed. */
    data object PremiumBenefitsDismiss : SettingsEvent()

    /** "Upgrade to premium" of the premium benefits dialog. */
    data object UpgradeToPremium : SettingsEvent()

    /** "Yes" of the sheet asking to change the protocol: the pending protocol is applied. */
    data class ProtocolChangeConfirmed(val protocol: String?) : SettingsEvent()

    /** "No" of the sheet asking to change the protocol. */
    data object ProtocolChangeCanceled : SettingsEvent()

    /** The sheet asking to change the protocol was dismissed. */
    data object ProtocolChangeDismiss : SettingsEvent()

    /** The back arrow of the toolbar. */
    data object Back : SettingsEvent()

    /** The auto-connect switch. */
    data object AutoConnectClick : SettingsEvent()

    /** The protocol drop-down: opens the protocol list sheet. */
    data object ProtocolClick : SettingsEvent()

    /** The additional settings entry: opens the location list sheet. */
    data object AdditionalClick : SettingsEvent()

    /** The exclude-apps switch. */
    data object ExcludeAppsClick : SettingsEvent()

    /** "Set up" of the exclude-apps block: opens the excluded apps screen. */
    data object ExcludeAppsSetUpClick : SettingsEvent()

    /** The overlay over a switch locked for non-premium users: shows the premium benefits. */
    data object PlaceholderClick : SettingsEvent()

    /** "Yes" of the kill switch permission dialog: opens the system VPN settings. */
    data object InfoDialogConfirm : SettingsEvent()

    /** "No" of the kill switch permission dialog. */
    data object InfoDialogDismiss : SettingsEvent()
}
