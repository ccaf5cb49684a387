/*
 * Picks whether the navigation host is drawn inside the custom bottom bar, based on the current
 * route, and otherwise renders the same host bare. Both branches pass the same navigator, activity
 * and view model to NavHostContent, which builds the NavHost and lets NavHostRouter register
 * destinations.
 */
package app.host

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import app.compose.util.AppComposeUtils
import app.home.NavHostRouter
import app.viewmodel.main.BoolStateViewModel
import bottombar.LocalBottomBarApi

@Composable
fun NavGraph(navigator: NavHostController, boolStateViewModel: BoolStateViewModel) {

    // The cast throws ClassCastException when the composition's context is not an
    // AppCompatActivity.
    val context = LocalContext.current as AppCompatActivity
    // Routes whose screens are shown together with the bottom bar
    val screens = setOf(
            "/home_proxy_screen_route",
            "menu_proxy_screen_route",
            "faq_screen_compact_route"
        )
    // Cutting at the first "/{" strips argument placeholders, so "menu_proxy_screen_route/{id}"
    // matches the set; a missing entry or route yields null, which matches nothing.
    val currentDestination = navigator.currentBackStackEntryAsState().value?.destination?.route?.substringBefore("/{")

    // This re-evaluates whenever the back stack changes, so navigating swaps between the wrapped
    // and bare hosts.
    if(currentDestination in screens){
        AppComposeUtils.CustomBottomBar(
            navController = navigator
        ) { _ ->
            // The bar starts hidden; the content under it shows it.
            LocalBottomBarApi.current.show()
            NavHostContent(
                navigator = navigator,
                context = context,
                boolStateViewModel = boolStateViewModel,
            )
        }
    }else{
        NavHostContent(
            navigator = navigator,
            context = context,
            boolStateViewModel = boolStateViewModel,

            )
    }




}

@Composable
fun NavHostContent(
    navigator: NavHostController,
    context: AppCompatActivity,
    boolStateViewModel: BoolStateViewModel
) {
    // The start route carries a from_consent_key argument placeholder.
    NavHost(
        navController = navigator,
        startDestination = "splash_screen_route/{from_consent_key}"
    ) {
        NavHostRouter(
            navigator = navigator,
            boolStateViewModel = boolStateViewModel,
            context = context
        )
    }
}
