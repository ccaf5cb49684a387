/*
 * Draws a bottom bar with one evenly weighted, clickable entry per BottomBarItem and maps taps to
 * navigation on the shared NavHostController. The current back stack route decides which entry is
 * highlighted. A tap compares that route with the tapped entry's route to choose one of three
 * outcomes: do nothing, pop back to home, or navigate forward. MenuElement only renders an entry
 * and forwards the click, while BottomAppMenu owns all routing decisions.
 */
package bottombar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.R
import app.helpers.setSemanticsTag
import app.uikit.loader.Dimens

@Composable
fun BottomAppMenu(navController: NavHostController) {
    // Falls back to the HOME item's route when the back stack has no entry or the entry has no
    // route, so the comparisons below always get a non-null string.
    val currentScreen =
        navController.currentBackStackEntryAsState().value?.destination?.route
            ?: BottomBarItem.HOME.route
    val curSelectedItem = remember { mutableStateOf("/home_proxy_screen_route") }
    // Overwritten on every recomposition, so the highlight follows the back stack, including
    // system back presses, rather than only the last tap.
    curSelectedItem.value = currentScreen
    BottomAppBar(
        modifier = Modifier.height(Dimens.bottomBarHeight),
        containerColor = colorResource(R.color.bottom_menu_background),
        contentColor = colorResource(R.color.bottom_menu_color)
    ) {
        BottomBarItem.entries.forEach { menuItem ->
            val isMenuItemSelected = curSelectedItem.value == menuItem.route
            MenuElement(
                action = {
                    curSelectedItem.value = menuItem.route
                    // special handling for Home, Menu and FAQ screens
                    val homeStartWithoutResetLogic: () -> Boolean = {
                        currentScreen.startsWith("/home_proxy_screen_route") &&
                                curSelectedItem.value.startsWith("/home_proxy_screen_route")
                    }
                    val advancedOrMenuToHomeLogic: () -> Boolean = {
                        (currentScreen.startsWith("menu_proxy_screen_route") ||
                                currentScreen.startsWith("faq_screen_compact_route")) &&
                                curSelectedItem.value.startsWith("/home_proxy_screen_route")
                    }
                    when {
                        // Tapping home while already on a home route leaves the stack untouched,
                        // so the home screen is not rebuilt or reset.
                        homeStartWithoutResetLogic() -> Unit
                        // Coming from a menu or FAQ route to home pops back to the existing home
                        // entry instead of pushing a new one. The second argument false keeps that
                        // home entry on the stack.
                        advancedOrMenuToHomeLogic() -> {
                            navController.popBackStack("/home_proxy_screen_route", false)
                        }
                        else -> if (!currentScreen.startsWith(curSelectedItem.value))
                            // The prefix test skips navigation when the shown route already begins
                            // with the target. For example, a current route "settings_route/42"
                            // with target "settings_route" stays put, which avoids stacking
                            // duplicates.
                            navController.navigate(curSelectedItem.value)
                    }
                },
                selected = isMenuItemSelected,
                icon = menuItem.icon,
                titleRes = menuItem.titleRes,
                testId = menuItem.testId
            )
        }
    }
}

/**
 * Weight 1f gives every entry an equal share of the row, and the whole column, not just the icon,
 * is the tap target.
 */
@Composable
fun RowScope.MenuElement(
    action: () -> Unit,
    selected: Boolean,
    icon: Int,
    titleRes: Int,
    testId: String
) {
    Column(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .clickable(onClick = action),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // One colour resource drives both icon tint and label colour, so they always switch
        // together on selection.
        val color = if (selected) R.color.bottom_menu_item_selected else R.color.bottom_menu_item_unselected
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize),
            tint = colorResource(color)
        )
        Spacer(modifier = Modifier.height(Dimens.iconTextSpacing))
        Text(
            text = stringResource(titleRes),
            color = colorResource(color),
            fontSize = 12.sp,
            fontWeight = FontWeight.W500,
            lineHeight = 14.sp,
            modifier = Modifier.setSemanticsTag(testId)
        )
    }
}
