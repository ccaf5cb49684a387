package app.drawer


import com.brivofen.R

/**
 * The menu's share entry. It opens no screen of its own: choosing it shares the app's download
 * link, so it is compared by identity, not by route.
 */
data object ShareRoute : DrawerMenuItem(
    resourceId = R.drawable.menu_share,
    title = R.string.menu_item_share,
    tag = "id_drawer_menu_item_share",
) {
    override val route: String = "share"
}
