package app.drawer

/**
 * An entry of the drawer menu: its icon, its title, its semantics tag and the route it opens.
 */
sealed class DrawerMenuItem(
    val resourceId: Int,
    val title: Int,
    val tag: String,
) {
    abstract val route: String
}
