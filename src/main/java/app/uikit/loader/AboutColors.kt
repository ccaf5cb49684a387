package app.uikit.loader

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * The text sizes and line heights the screens share: the size scale AppTypography builds its
 * styles on, the logo wordmark size and the message box line heights.
 */
object AboutColors {
    val smallestSize: TextUnit = 12.sp
    val smallerSize: TextUnit = 13.sp
    val smallSize: TextUnit = 14.sp
    val mediumSize: TextUnit = 15.sp
    val largeSize: TextUnit = 16.sp
    val largerSize: TextUnit = 17.sp
    val largestSize: TextUnit = 18.sp

    val smallestSubtitleSize: TextUnit = 20.sp

    val smallestSpecialValueSize: TextUnit = 24.sp
    val smallSpecialValueSize: TextUnit = 28.sp
    val largeSpecialValueSize: TextUnit = 30.sp
    val xLargeSpecialValueSize: TextUnit = 34.sp
    val xxLargeSpecialValueSize: TextUnit = 40.sp

    /** The "NOVA GATE" wordmark, drawn bold with a 31.4sp line height. */
    val logoTextSize: TextUnit = 26.sp

    val titleLineHeight: TextUnit = 32.sp
    val descriptionLineHeight: TextUnit = 24.sp
}
