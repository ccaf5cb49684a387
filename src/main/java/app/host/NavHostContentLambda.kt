/*
 * Renders one composable chosen by an integer fixed at construction and passes the shared
 * NavHostController to every branch. Index 0 builds the navigation graph. Indices 1 to 23 each
 * render one destination screen, and some of them read arguments from the saved state of the
 * previous or current back stack entry. Four branches also register SideEffect callbacks built
 * from NavBackStackActions. Any other index renders the bottom menu.
 */
package app.host

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import app.about.AboutRoute
import app.compose.util.DebugPanelScreen
import app.compose.util.ImportScreen
import app.config.sync.HomeProxyScreen
import app.configs.rename.renameScreen
import app.exceptions.ui.AppExceptionsRoute
import app.faq.FaqScreen
import app.faq.compat.FaqCompatScreen
import app.feedback.rateScreen
import app.menu.proxy.MenuProxyScreen
import app.passwordreset.ResetPasswordScreen
import app.policy.PolicyScreenRoute
import app.purchase.SubscriptionScreen
import app.result.ResultHelper
import app.session.MenuScreen
import app.settings.ui.SettingsScreen
import app.signin.SignInScreen
import app.signup.SignUpScreen
import app.splash.SplashScreen
import app.ui.compose.AllAppsRoute
import app.viewmodel.main.BoolStateViewModel
import app.vpn.event.ConnectPermissionScreen
import org.koin.androidx.compose.koinViewModel
import pelrivio.PelriVioScreen
import web.view.WebViewScreen
import bottombar.BottomAppMenu

/**
 * Composable content for the app scaffold, the navigation destinations and the bottom bar,
 * chosen by [index].
 */
@Suppress("UNCHECKED_CAST")
class NavHostContentLambda(private val navController: NavHostController, private val index: Int) {
    /**
     * The parameter p1 is not read. Only index decides which content is composed, so one instance
     * always renders the same content.
     */
    @Composable
    operator fun invoke(p1: Any?) {
        when (index) {
            0 -> {
                // The result is discarded; the call still resolves MainViewModel in the current
                // owner's scope before NavHost is composed.
                koinViewModel<MainViewModel>()
                // The graph receives a BoolStateViewModel resolved from Koin in the same
                // composition scope as the MainViewModel call above.
                NavGraph(navController, koinViewModel<BoolStateViewModel>())
            }
            1 -> {
                renameScreen(navController)
            }
            2 -> {
                DebugPanelScreen(navController)
            }
            3 -> {
                PelriVioScreen(navController)
            }
            4 -> {
                // The flag is read from the previous entry's saved state once per navController,
                // because remember caches it. A missing key or a missing previous entry gives
                // false.
                rateScreen(navController, remember(navController) { navController.previousBackStackEntry?.savedStateHandle?.get<Boolean>("hide_questions_key") ?: false })
                // Remembering the NavBackStackActions object keeps one instance across
                // recompositions. SideEffect runs it after every successful composition, and the
                // cast requires that object to be a () -> Unit.
                SideEffect(remember(navController) { NavBackStackActions(navController, 0) } as () -> Unit)
            }
            5 -> {
                ConnectPermissionScreen(navController)
            }
            6 -> {
                SignUpScreen(navController)
            }
            7 -> {
                ResetPasswordScreen(navController, navController.previousBackStackEntry?.savedStateHandle?.get<String>("sign_in_to_restore_email_key"))
            }
            8 -> {
                AppExceptionsRoute(navController)
            }
            9 -> {
                HomeProxyScreen(navController)
            }
            10 -> {
                MenuScreen(navController)
            }
            11 -> {
                // Unlike the other branches, this reads the current entry's saved state. It is not
                // remembered, so it is re-read on each recomposition, and an absent key gives
                // false.
                MenuProxyScreen(navController, navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("show_thanx_bottom_sheet_key") ?: false)
                SideEffect(remember(navController) { NavBackStackActions(navController, 1) } as () -> Unit)
            }
            12 -> {
                FaqScreen(navController)
            }
            13 -> {
                FaqCompatScreen(navController)
            }
            14 -> {
                ResultHelper.Content(navController, null)
            }
            15 -> {
                SettingsScreen(navController)
            }
            16 -> {
                SplashScreen(navController)
            }
            17 -> {
                SubscriptionScreen(navController)
            }
            18 -> {
                // A missing about_us_key or a missing previous entry makes this argument false.
                AboutRoute(navController, navController.previousBackStackEntry?.savedStateHandle?.get<Boolean>("about_us_key") ?: false)
                SideEffect(remember(navController) { NavBackStackActions(navController, 4) } as () -> Unit)
            }
            19 -> {
                WebViewScreen(navController)
            }
            20 -> {
                ImportScreen(navController)
            }
            21 -> {
                // A missing email key yields an empty string rather than null, unlike
                // ResetPasswordScreen, which receives null.
                SignInScreen(navController, navController.previousBackStackEntry?.savedStateHandle?.get<String>("home_to_sign_in_email_key") ?: "")
                SideEffect(remember(navController) { NavBackStackActions(navController, 5) } as () -> Unit)
                // Both side effects run after each composition in declaration order, 5 then 6.
                SideEffect(remember(navController) { NavBackStackActions(navController, 6) } as () -> Unit)
            }
            22 -> {
                PolicyScreenRoute(navController)
            }
            23 -> {
                AllAppsRoute(navController)
            }
            else -> {
                // Negative values and values above 23 both land here, for example index 24 or -1.
                BottomAppMenu(navController)
            }
        }
    }
}
