package app.settings.ui

/**
 * A remembered click callback of the settings screen: sends to [eventHandler] the event [index]
 * stands for, in the order SettingsContent hands them out.
 */
class IndexedAction(
    private val eventHandler: (Any?) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        eventHandler(
            when (index) {
                0 -> SettingsEvent.LocationSheetDismiss
                1 -> SettingsEvent.ProtocolSheetDismiss
                2 -> SettingsEvent.PremiumBenefitsDismiss
                3 -> SettingsEvent.UpgradeToPremium
                4 -> SettingsEvent.ProtocolChangeCanceled
                5 -> SettingsEvent.ProtocolChangeDismiss
                6 -> SettingsEvent.Back
                7 -> SettingsEvent.AutoConnectClick
                8 -> SettingsEvent.ProtocolClick
                9 -> SettingsEvent.AdditionalClick
                10 -> SettingsEvent.ExcludeAppsClick
                11 -> SettingsEvent.ExcludeAppsSetUpClick
                else -> SettingsEvent.PlaceholderClick
            }
        )
    }
}
