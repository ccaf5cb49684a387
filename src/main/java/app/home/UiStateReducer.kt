/*
 * Maps one fixed kind to one transform: kinds 0 to 16 return a HomeState copy with certain fields
 * set or reset, 17 adds an AppContextSettings factory to a Koin module, 19 delegates to
 * VpnStatsQuery, and 20 onward set Navigation argument types or a deep-link pattern and return
 * Unit. The event must match the type that its kind casts to, or ClassCastException is thrown.
 */
package app.home

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.navigation.NavType
import connectiondb.VpnStatsQuery
import app.flavor.AppContextSettings
import app.webview.NavTarget
import org.koin.core.module.Module

/**
 * Any kind outside 0 to 26, including negative values, takes the else branch.
 */
class UiStateReducer(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        return when (kind) {
            // Unlike kind 1, kind 0 also resets connectionEvent to Empty.
            0 -> {
                val x = event as HomeState
                x.copy(connectionEvent = ConnectionEvent.Empty, isChangingServer = false)
            }
            1 -> {
                val a = event as HomeState
                a.copy(isChangingServer = false)
            }
            2 -> {
                val a = event as HomeState
                a.copy(permissionIsGranted = true)
            }
            3 -> {
                val a = event as HomeState
                a.copy(errorMessage = null)
            }
            4 -> {
                val a = event as HomeState
                a.copy(isRateDialogVisible = false)
            }
            // Kinds 5 and 6 give the same result, as do kinds 11 and 12.
            5 -> {
                val a = event as HomeState
                a.copy(isConnectionLimitDialogVisible = false)
            }
            6 -> {
                val a = event as HomeState
                a.copy(isConnectionLimitDialogVisible = false)
            }
            7 -> {
                val a = event as HomeState
                a.copy(isBannerVisible = false)
            }
            8 -> {
                val a = event as HomeState
                a.copy(pendingServer = null)
            }
            9 -> (event as HomeState).copy(isBannerVisible = true)
            10 -> (event as HomeState).copy(connectionEvent = ConnectionEvent.StartChangingServer)
            11 -> (event as HomeState).copy(isAdLoading = false)
            12 -> (event as HomeState).copy(isAdLoading = false)
            13 -> (event as HomeState).copy(pendingAction = null)
            14 -> (event as HomeState).copy(isChangingServer = false, isPermissionRequested = false)
            15 -> (event as HomeState).copy(bannerStatus = BannerStatus.Loading)
            16 -> (event as HomeState).copy(isAdLoading = true)
            // The factory definition is registered as a side effect, and the branch returns Unit.
            17 -> {
                val module = event as Module
                module.factory { AppContextSettings() }
                Unit
            }
            // Only the cast runs, so a non-String event throws and any String is ignored.
            18 -> {
                event as String
                Unit
            }
            19 -> VpnStatsQuery().invoke(event)
            // Kinds 20 to 24, 26 and else set the argument type: NavTarget enum for 20 and 26,
            // boolean for 24, string for the rest.
            20 -> {
                (event as NavArgumentBuilder).type = NavType.EnumType(NavTarget::class.java)
                Unit
            }
            21 -> {
                (event as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
            22 -> {
                (event as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
            23 -> {
                (event as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
            24 -> {
                (event as NavArgumentBuilder).type = NavType.BoolType
                Unit
            }
            // Kind 25 expects a NavDeepLinkDslBuilder instead and sets its URI pattern.
            25 -> {
                (event as NavDeepLinkDslBuilder).uriPattern = "brivofen://screennavigation/debugpanel"
                Unit
            }
            26 -> {
                (event as NavArgumentBuilder).type = NavType.EnumType(NavTarget::class.java)
                Unit
            }
            else -> {
                (event as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
        }
    }
}
