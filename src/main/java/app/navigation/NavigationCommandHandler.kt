/*
 * Turns each NavigationCommand from a view model's events flow into an action on the
 * NavHostController or the host Activity. Because the class is a FlowCollector, collecting a flow
 * with it calls emit once per command, in emission order. Stack commands push, pop or replace back
 * stack entries and pass a key/value pair through SavedStateHandle, while the other branches start
 * outside activities or end the process. Branches that need the Activity do nothing when it is
 * null.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavHostController
import app.helpers.CommonUtils
import app.viewmodel.main.AmazonSubscriptionsCommand
import app.viewmodel.main.BackWithArgumentCommand
import app.viewmodel.main.FinishCommand
import app.viewmodel.main.HomeRoute
import app.viewmodel.main.HuaweiSubscriptionsCommand
import app.viewmodel.main.PlaymarketSubscriptionsCommand
import app.viewmodel.main.PushCommand
import app.viewmodel.main.PushWithArgumentCommand
import app.viewmodel.main.ReopenAppCommand
import app.viewmodel.main.ReplaceAllCommand
import app.viewmodel.main.ReplaceCurrentCommand
import app.viewmodel.main.ReplaceToRootWithArgumentCommand
import app.viewmodel.main.SettingsRoute
import app.viewmodel.main.ToIntentCommand
import com.brivofen.viewmodel.NavigationCommand
import kotlinx.coroutines.flow.FlowCollector
import kotlin.system.exitProcess

class NavigationCommandHandler(
    private val navController: NavHostController,
    private val activity: Activity?
) : FlowCollector<NavigationCommand> {

    override suspend fun emit(value: NavigationCommand) {
        when (value) {
            is PushCommand -> {
                CommonUtils.recordCrashlyticsLog("Navigation: $value")
                navController.navigate(value.direction)
            }

            is PushWithArgumentCommand -> {
                CommonUtils.recordCrashlyticsLog("Navigation: $value")
                // The pair goes on both the entry being left and the one under it. After navigate,
                // the entry being left becomes the new screen's previousBackStackEntry, so the new
                // screen can read the value there.
                navController.currentBackStackEntry?.savedStateHandle?.set(
                    value.key.first,
                    value.key.second
                )

                navController.previousBackStackEntry?.savedStateHandle?.set(
                    value.key.first,
                    value.key.second
                )

                navController.navigate(value.direction)
            }

            is BackWithArgumentCommand -> {
                // With no entry under the current one there is nothing to pop back to. Back from
                // the first screen therefore sends the task to the background and ends the
                // process.
                if (navController.previousBackStackEntry == null) {
                    CommonUtils.recordCrashlyticsLog("Navigation: FINISH")
                    activity?.moveTaskToBack(true)
                    exitProcess(-1)
                } else {
                    CommonUtils.recordCrashlyticsLog("Navigation: $value")
                    // Writing to the entry underneath before popping hands the value back as a
                    // result. Once popBackStack runs, that entry is current and reads the key from
                    // its own handle.
                    navController.previousBackStackEntry?.savedStateHandle?.set(
                        value.key.first,
                        value.key.second
                    )

                    navController.popBackStack()
                }
            }

            is HomeRoute -> {
                // This uses the same exit rule as back: the first screen leaves the app instead of
                // popping.
                // A screen that replaced the whole stack (sign-in after sign-up's known e-mail or
                // the splash's expired token) has no Home under it: it goes on to a new Home.
                val current = navController.currentDestination?.route
                // For example, a stack holding only a sign-in route is cleared and goes to
                // "home_screen_route/null", while a lone home route falls through to the exit
                // below. A null current route makes the safe call yield null, which is not false,
                // so it also exits.
                if (navController.previousBackStackEntry == null && current?.startsWith("home_screen_route") == false) {
                    return navController.navigate("home_screen_route/null") { popUpTo(0) { inclusive = true } }
                }
                if (navController.previousBackStackEntry == null) {
                    CommonUtils.recordCrashlyticsLog("Navigation: FINISH")
                    activity?.moveTaskToBack(true)
                    exitProcess(-1)
                } else {
                    CommonUtils.recordCrashlyticsLog("Navigation: $value")
                    navController.popBackStack()
                }
            }

            is ReplaceAllCommand -> {
                CommonUtils.recordCrashlyticsLog("Navigation: $value")
                // Pops entries before pushing the new direction. Unlike the root replacement
                // further down, inclusive is not set here.
                navController.navigate(value.direction) { popUpTo(0) }
            }

            is SettingsRoute -> {
                CommonUtils.recordCrashlyticsLog("Navigation: $value")
                // Pops back to the home destination and keeps it, since inclusive is false. When
                // no home entry is on the stack, nothing is popped and the stack stays as it is.
                navController.popBackStack("home_screen_route/{home_screen_arg_key}", false)
            }

            is FinishCommand -> {
                CommonUtils.recordCrashlyticsLog("Navigation: FINISH")
                activity?.moveTaskToBack(true)
                exitProcess(-1)
            }

            is ToIntentCommand -> {
                CommonUtils.recordCrashlyticsLog("Navigation: Intent ${value.intent}")
                activity?.let { activity ->
                    if (value.intent.resolveActivity(activity.packageManager) != null) {
                        try {
                            activity.startActivity(value.intent)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }

            is ReopenAppCommand -> {
                // Builds a fresh task from the app's own launch component, starts it and then ends
                // this process with status 0. This command is not logged.
                activity?.let { activity ->
                    val intent = Intent.makeRestartActivityTask(
                        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.component
                    )

                    activity.startActivity(intent)
                    exitProcess(0)
                }
            }

            is ReplaceToRootWithArgumentCommand -> {
                CommonUtils.recordCrashlyticsLog("Navigation: $value")
                navController.currentBackStackEntry?.savedStateHandle?.set(
                    value.key.first,
                    value.key.second
                )

                navController.previousBackStackEntry?.savedStateHandle?.set(
                    value.key.first,
                    value.key.second
                )

                // Only clear the back stack when something is currently shown
                if (navController.currentDestination?.route != null) {
                    navController.navigate(value.direction) {
                        popUpTo(0) {
                            inclusive = true
                        }
                    }
                } else {
                    navController.navigate(value.direction)
                }
            }

            is ReplaceCurrentCommand -> {
                CommonUtils.recordCrashlyticsLog("Navigation: $value")

                // Popping up to the current route inclusively removes only the top screen. For
                // example, with stack A, B, replacing with C leaves A, C, and back from C returns
                // to A.
                val currentRoute = navController.currentDestination?.route
                if (currentRoute != null) {
                    navController.navigate(value.direction) {
                        popUpTo(currentRoute) {
                            inclusive = true
                        }
                    }
                } else {
                    navController.navigate(value.direction)
                }
            }

            PlaymarketSubscriptionsCommand -> {
                if (activity != null) {
                    // Restricting the intent to one package means only that app can open the
                    // subscriptions address.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://play.google.com/store/account/subscriptions")
                        `package` = "com.android.vending"
                    }

                    activity.startActivity(intent)
                }
            }

            HuaweiSubscriptionsCommand -> {
                if (activity != null) {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("appmarket://details?id=${activity.packageName}")
                        `package` = "com.huawei.appmarket"
                    }

                    // Any failure to open the store app falls back to a plain view intent for the
                    // store's web page, which a browser can handle.
                    val result = runCatching {
                        activity!!.startActivity(intent)
                    }

                    if (result.isFailure) {
                        activity.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://appgallery.huawei.com/")
                            )
                        )
                    }
                }
            }

            AmazonSubscriptionsCommand -> {
                // No package is set, so the system picks whichever app handles the web address.
                // With a null activity, the safe call skips the launch.
                activity?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.amazon.com/appstoresubscriptions")
                    )
                )
            }
        }
    }
}
