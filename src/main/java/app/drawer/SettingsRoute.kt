/*
 * Drawer entry for the settings screen, giving a default route plus icon, title and tag.
 */
package app.drawer


import com.brivofen.R
data class SettingsRoute(
    override val route: String = "settings_screen_route"
) : DrawerMenuItem(
    resourceId = R.drawable.settings,
    title = R.string.text_settings,
    tag = "id_drawer_menu_item_settings",
) {
    override fun toString(): String = "Settings(route=$route)"
}
