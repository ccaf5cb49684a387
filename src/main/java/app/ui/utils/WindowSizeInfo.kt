/*
 * Groups a window height in Dp with ScreenSize values for its height and width.
 */
package app.ui.utils

import androidx.compose.ui.unit.Dp

data class WindowSizeInfo(
    val heightSize: Dp,
    val heightInfo: ScreenSize,
    val widthInfo: ScreenSize,
)
