/*
 * Drawer entry for the subscription screen, using the payment drawable and title with a default
 * route.
 */
package app.drawer


import com.brivofen.R
data class SubscriptionRoute(
    override val route: String = "subscription_screen_route"
) : DrawerMenuItem(
    resourceId = R.drawable.payment,
    title = R.string.title_fragment_payment,
    tag = "id_drawer_menu_item_subscription",
) {
    override fun toString(): String = "Subscription(route=$route)"
}
