package bottombar

import app.R

/**
 * The tabs of the bottom bar, in the order they are shown: the route each opens, its icon, its
 * title and the semantics tag of its label.
 */
enum class BottomBarItem(val route: String, val icon: Int, val titleRes: Int, val testId: String) {
    HOME("/home_proxy_screen_route", R.drawable.ic_shield, R.string.app_name, "id_bottom_bar_home"),
    MENU("menu_proxy_screen_route", R.drawable.ic_menu, R.string.str_menu, "id_bottom_bar_menu"),
    FAQ("faq_screen_compact_route", R.drawable.faq, R.string.text_faq, "id_bottom_bar_faq")
}
