package app.drawer


import com.brivofen.R

/**
 * The drawer's support entry. It opens no screen of its own: choosing it runs the report action
 * (see app.inputsheet.ContinueAction), so it is compared by identity, not by route.
 */
data object ReportRoute : DrawerMenuItem(
    resourceId = R.drawable.email_ic,
    title = R.string.common_support,
    tag = "id_drawer_menu_item_support",
) {
    override val route: String = "support"
}
