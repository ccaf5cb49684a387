/*
 * Holds the settings screen's UI state as one value. hashCode and toString are written by hand,
 * while equals stays generated from the fourteen constructor properties. Because the two extra
 * fixed fields hash the same for every instance, states that are equal still get equal hashes.
 */
package app.settings.ui

import kotlinx.collections.immutable.ImmutableList

data class SettingsState(
    val isLocationSelectionSheetVisible: Boolean,
    val isProtocolSelectionSheetVisible: Boolean,
    val selectedProtocolTitle: String,
    val isAutoConnectSwitchedOn: Boolean,
    val exceptedApplicationCount: Int,
    val isExceptionsOn: Boolean,
    val isPremium: Boolean,
    val locations: ImmutableList<*>,
    val protocols: ImmutableList<*>,
    val domainHolder: DomainHolder,
    val isInfoDialogVisible: Boolean,
    val newSelectedProtocol: String?,
    val premiumBenefitsSheetVisibility: Boolean,
    val isLoggedIn: Boolean,
) {
    // selectedLocationId is always null and isKillSwitchOn always false; both still take part here
    override fun hashCode(): Int {
        // Mixes in each field with the usual multiply-by-31 step, in the same order that toString
        // prints them.
        var result = isLocationSelectionSheetVisible.hashCode()
        result = result * 31 + isProtocolSelectionSheetVisible.hashCode()
        // Multiplying without adding stands for the null selectedLocationId, which adds 0.
        result = result * 31
        result = result * 31 + selectedProtocolTitle.hashCode()
        result = result * 31 + isAutoConnectSwitchedOn.hashCode()
        // The Int count is added directly, since an Int's hash is its own value.
        result = result * 31 + exceptedApplicationCount
        result = result * 31 + false.hashCode()
        result = result * 31 + isExceptionsOn.hashCode()
        result = result * 31 + isPremium.hashCode()
        // The lists' own hashCode is used, so the result depends on their elements.
        result = result * 31 + locations.hashCode()
        result = result * 31 + protocols.hashCode()
        result = result * 31 + domainHolder.hashCode()
        result = result * 31 + isInfoDialogVisible.hashCode()
        // A null newSelectedProtocol adds 0.
        result = result * 31 + (newSelectedProtocol?.hashCode() ?: 0)
        result = result * 31 + premiumBenefitsSheetVisibility.hashCode()
        result = result * 31 + isLoggedIn.hashCode()
        return result
    }

    /**
     * The text starts with "State(" and prints the two fixed fields as literals among the real
     * ones.
     */
    override fun toString(): String =
        "State(isLocationSelectionSheetVisible=$isLocationSelectionSheetVisible" +
            ", isProtocolSelectionSheetVisible=$isProtocolSelectionSheetVisible" +
            ", selectedLocationId=null, selectedProtocolTitle=$selectedProtocolTitle" +
            ", isAutoConnectSwitchedOn=$isAutoConnectSwitchedOn" +
            ", exceptedApplicationCount=$exceptedApplicationCount" +
            ", isKillSwitchOn=false, isExceptionsOn=$isExceptionsOn" +
            ", isPremium=$isPremium" +
            ", locations=$locations" +
            ", protocols=$protocols" +
            ", domainHolder=$domainHolder" +
            ", isInfoDialogVisible=$isInfoDialogVisible" +
            ", newSelectedProtocol=$newSelectedProtocol" +
            ", premiumBenefitsSheetVisibility=$premiumBenefitsSheetVisibility" +
            ", isLoggedIn=$isLoggedIn)"
}
