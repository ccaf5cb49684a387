package app.session

/**
 * Represents the state of the main menu.
 */
data class State(
    val rateAppSheetVisibility: Boolean = false,
    val logoutSheetVisibility: Boolean = false,
    val errorFetchServersAlertVisible: Boolean = false,
    val account: AccountUiEntity? = null,
    val isPremium: Boolean = false,
    val hasSubscription: Boolean = false,
    val showManageButton: Boolean = false,
    val premiumSuffix: String = "",
    val subscription: Any? = null,
    val premiumBenefitsSheetVisibility: Boolean = false,
    val isOnTv: Boolean = false,
)
