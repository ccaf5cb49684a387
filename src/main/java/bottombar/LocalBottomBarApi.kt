package bottombar

import androidx.compose.runtime.compositionLocalOf

/**
 * The BottomBarApi of the enclosing bottom bar scaffold; an ancestor must provide it.
 */
val LocalBottomBarApi = compositionLocalOf<BottomBarApi> { error("No BottomBarApi was provided via LocalBottomBarApi") }
