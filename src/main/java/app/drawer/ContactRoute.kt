package app.drawer


import com.brivofen.R

/**
 * The menu's contact entry. It opens no screen of its own: choosing it opens the contact-us page
 * for the user's region, so it is compared by identity, not by route.
 */
data object ContactRoute : DrawerMenuItem(
    resourceId = R.drawable.email_ic,
    title = R.string.menu_item_contact,
    tag = "id_drawer_menu_item_contact",
) {
    override val route: String = "contact"
}
