/*
 * Drawer entry for the FAQ screen: a default route plus icon, title and tag.
 */
package app.drawer


import com.brivofen.R
data class FaqRoute(
    override val route: String = "faq_screen_route"
) : DrawerMenuItem(
    resourceId = R.drawable.faq,
    title = R.string.text_faq,
    tag = "id_drawer_menu_item_faq",
) {
    override fun toString(): String = "Faq(route=$route)"
}
