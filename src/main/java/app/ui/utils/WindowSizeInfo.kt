package app.ui.utils

import androidx.compose.ui.unit.Dp
import app.provider.AppUtils

/**
 * Holds a window height plus separate height and width info values.
 */
data class WindowSizeInfo(
    val heightSize: Dp,
    val heightInfo: AppUtils,
    val widthInfo: AppUtils,
)
