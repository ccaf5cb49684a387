package app.faq.compat

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

/**
 * Nav-graph entry of faq_screen_compact_route, the FAQ tab of the bottom bar.
 */
@Composable
fun FaqCompatScreen(navController: NavHostController) {
    faq.FaqCompatScreen(navController)
}
