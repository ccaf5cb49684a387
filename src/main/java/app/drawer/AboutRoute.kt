/*
 * Drawer entry for the about screen: a default route plus icon, title and tag.
 */
package app.drawer


import com.brivofen.R
data class AboutRoute(
    override val route: String = "about_screen_route"
) : DrawerMenuItem(
    resourceId = R.drawable.about,
    title = R.string.title_about_app,
    tag = "id_drawer_menu_item_about"
) {
    override fun toString(): String = "About(route=$route)"
}
