package app.drawer


import com.brivofen.R

/**
 * The drawer's premium entry. It opens no screen of its own: choosing it runs the premium action
 * (see app.inputsheet.ContinueAction), so it is compared by identity, not by route.
 */
data object PremiumRoute : DrawerMenuItem(
    resourceId = R.drawable.ic_premium_button,
    title = R.string.premium_label,
    tag = "id_drawer_menu_item_premium",
) {
    override val route: String = "premium"
}
