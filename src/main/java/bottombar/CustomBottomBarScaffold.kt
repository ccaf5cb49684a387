/*
 * Wraps screen content in a Material 3 Scaffold whose bottom bar is the BottomAppMenu, shown or
 * hidden with a vertical expand or shrink animation. Visibility comes from the BottomBarApi in
 * LocalBottomBarApi. The Scaffold passes padding that accounts for the bar to the content.
 */
package bottombar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.navigation.NavHostController
import app.R

@Composable
fun CustomBottomBar(
    content: @Composable (PaddingValues) -> Unit,
    navController: NavHostController
) {
    val bottomBarApi = LocalBottomBarApi.current
    // collectAsState recomposes this function whenever the api's visibility flow emits. Because
    // the flow starts false, the bar stays hidden until show() is called.
    val showBottomBar by bottomBarApi.visibility.collectAsState()
    Scaffold(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.navigationBars)
            .statusBarsPadding()
            .fillMaxSize(),
        bottomBar = {
            AnimatedVisibility(
                visible = showBottomBar,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                BottomAppMenu(navController)
            }
        },
        containerColor = colorResource(R.color.main),
        content = content
    )
}
