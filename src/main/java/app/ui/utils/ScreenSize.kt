package app.ui.utils

/**
 * Size class of one window dimension (height or width): compact, medium or large.
 */
sealed class ScreenSize

/** The dimension is below the layout's compact breakpoint. */
data object CompactLayout : ScreenSize()

data object ScreenSizeMedium : ScreenSize()

data object ScreenSizeLarge : ScreenSize()
