/*
 * Registers every screen route of the app's navigation graph. Each route string maps to a
 * composable that builds a content lambda with a fixed index and invokes it with the back-stack
 * entry. NavHostContentLambda serves most screens, and NavHostLambda serves home and servers,
 * which also get the activity or the BoolStateViewModel. Routes with {name} segments declare typed
 * arguments, and a navigate call must supply each non-nullable one. Route strings must match what
 * callers navigate to exactly.
 */
package app.home

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.host.NavHostContentLambda
import app.viewmodel.main.BoolStateViewModel
import app.webview.NavTarget
import ui.inputcontrols.NavHostLambda

/**
 * The app's route graph: every destination the view models navigate to, each drawn by the
 * destination body of [NavHostContentLambda] (or [NavHostLambda] for home and servers) with the
 * index that belongs to it. Path arguments land in the entry's SavedStateHandle under their
 * names, which is where the view models read them.
 */
fun NavGraphBuilder.NavHostRouter(
    navigator: NavHostController,
    boolStateViewModel: BoolStateViewModel,
    context: AppCompatActivity
) {
    // The argument is nullable, so the splash destination must cope with a null from_consent_key.
    composable(
        route = "splash_screen_route/{from_consent_key}",
        arguments = listOf(navArgument("from_consent_key") { type = NavType.StringType; nullable = true })
    ) { NavHostContentLambda(navigator, 16).invoke(it) }

    composable("policy_screen_route") { NavHostContentLambda(navigator, 22).invoke(it) }
    composable("legal_screen_route") { NavHostContentLambda(navigator, 3).invoke(it) }

    // The 1 and 2 here are NavHostLambda indices. The same numbers passed to NavHostContentLambda,
    // for rename config and the debug panel, go to the other class.
    composable(
        route = "home_screen_route/{home_screen_arg_key}",
        arguments = listOf(navArgument("home_screen_arg_key") { type = NavType.StringType; nullable = true })
    ) { NavHostLambda(1, navigator, context).invoke(it) }
    composable("servers_screen_route") { NavHostLambda(2, navigator, boolStateViewModel).invoke(it) }

    // The leading slash is part of this route string, so a navigate call without it will not
    // match.
    composable("/home_proxy_screen_route") { NavHostContentLambda(navigator, 9).invoke(it) }
    composable("menu_proxy_screen_route") { NavHostContentLambda(navigator, 11).invoke(it) }
    composable("faq_screen_compact_route") { NavHostContentLambda(navigator, 13).invoke(it) }
    composable("menu_screen_route") { NavHostContentLambda(navigator, 10).invoke(it) }

    composable("faq_screen_route") { NavHostContentLambda(navigator, 12).invoke(it) }
    composable("rate_screen_route") { NavHostContentLambda(navigator, 4).invoke(it) }
    composable("about_screen_route") { NavHostContentLambda(navigator, 18).invoke(it) }
    composable("settings_screen_route") { NavHostContentLambda(navigator, 15).invoke(it) }
    composable("app_exceptions_screen_route") { NavHostContentLambda(navigator, 8).invoke(it) }
    // Unlike its neighbours, this route has no _route suffix; callers must use this exact string.
    composable("all_app_exceptions") { NavHostContentLambda(navigator, 23).invoke(it) }
    composable("connect_permission_screen_route") { NavHostContentLambda(navigator, 5).invoke(it) }

    composable("sign_in_route") { NavHostContentLambda(navigator, 6).invoke(it) }
    // success_signin_direction is parsed by name into a NavTarget constant and cannot be null. A
    // name that matches no constant fails to parse. The email segment may be null.
    composable(
        route = "sign_in_screen_route/{success_signin_direction}/{sign_up_to_sign_in_email_key}",
        arguments = listOf(
            navArgument("success_signin_direction") { type = NavType.EnumType(NavTarget::class.java) },
            navArgument("sign_up_to_sign_in_email_key") { type = NavType.StringType; nullable = true }
        )
    ) { NavHostContentLambda(navigator, 21).invoke(it) }
    composable("reset_password_screen_route") { NavHostContentLambda(navigator, 7).invoke(it) }
    composable("subscription_screen_route") { NavHostContentLambda(navigator, 17).invoke(it) }

    // The page url is a required path segment, so callers must URL-encode it; a raw "/" would
    // split the segment. The redirect url may be null.
    composable(
        route = "web_view_route/{web_view_url_key}/{web_view_redirect_url_key}",
        arguments = listOf(
            navArgument("web_view_url_key") { type = NavType.StringType },
            navArgument("web_view_redirect_url_key") { type = NavType.StringType; nullable = true }
        )
    ) { NavHostContentLambda(navigator, 19).invoke(it) }

    // The config id is a required string segment.
    composable(
        route = "rename_config_screen_route/{rename_config_screen_arg_id}",
        arguments = listOf(navArgument("rename_config_screen_arg_id") { type = NavType.StringType })
    ) { NavHostContentLambda(navigator, 1).invoke(it) }
    // The config id is required, and the name may be null.
    composable(
        route = "import_config_screen_route/{import_config_screen_arg_id}/{import_config_screen_arg_name}",
        arguments = listOf(
            navArgument("import_config_screen_arg_id") { type = NavType.StringType },
            navArgument("import_config_screen_arg_name") { type = NavType.StringType; nullable = true }
        )
    ) { NavHostContentLambda(navigator, 20).invoke(it) }

    // Opened from the debug builds' notification through its deep link.
    composable(
        route = "debug_panel_screen_route",
        deepLinks = listOf(navDeepLink { uriPattern = "brivofen://screennavigation/debugpanel" })
    ) { NavHostContentLambda(navigator, 2).invoke(it) }
}
