/*
 * Builds a fixed set of Compose TextStyle values that all share one Inter font family. Each style
 * pairs a size read from AboutColors with a weight and, for most of them, a line height. The
 * styles are plain vals on a singleton object, so they are all created together the first time the
 * object is touched, and callers get the same instances every time after that. No style sets a
 * color: Color.Unspecified leaves the color to the caller or to a style merged on top. Sizes form
 * tiers that are reused across the six weight groups, and line heights mostly follow the size
 * tier.
 */
package app.uikit.loader

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.R

object AppTypography {

    /**
     * Each size is read from AboutColors once, while AppTypography is initialized. The styles
     * below refer only to these private copies.
     */
    private val smallestTextSize = AboutColors.smallestSize

    /**
     * smallerTextSize is read only by smallBodySemiBoldTextStyle. The other small body styles use
     * smallTextSize.
     */
    private val smallerTextSize = AboutColors.smallerSize

    private val smallTextSize = AboutColors.smallSize

    /**
     * mediumTextSize is read only by mediumBodyRegularTextStyle.
     */
    private val mediumTextSize = AboutColors.mediumSize

    private val largeTextSize = AboutColors.largeSize

    /**
     * largerTextSize is read only by mediumTitleRegularTextStyle. Every other title style uses
     * largeTextSize.
     */
    private val largerTextSize = AboutColors.largerSize

    private val largestTextSize = AboutColors.largestSize

    /**
     * This size is shared by the two Medium subtitle styles and the SemiBold subtitle style. Their
     * line heights differ: 24.sp for the Medium styles and 28.sp for SemiBold.
     */
    private val smallestSubtitleTextSize = AboutColors.smallestSubtitleSize

    private val smallestSpecialValueTextSize = AboutColors.smallestSpecialValueSize

    private val smallSpecialValueTextSize = AboutColors.smallSpecialValueSize

    /**
     * largeSpecialValueTextSize is read only by mediumLargeDisplayBoldTextStyle, so changing it
     * affects no other style.
     */
    private val largeSpecialValueTextSize = AboutColors.largeSpecialValueSize

    private val xLargeSpecialValueTextSize = AboutColors.xLargeSpecialValueSize

    private val xxLargeSpecialValueTextSize = AboutColors.xxLargeSpecialValueSize



    /**
     * Six Inter faces are registered by weight, and Compose picks the face whose weight matches a
     * style's fontWeight. Every weight used below therefore has an exact face. A weight with no
     * entry, such as Light, is resolved by Compose's font matching to a nearby registered face
     * instead. Each resId must exist under the font resources, or R.font does not compile.
     */
    val appFontFamily = FontFamily(
        Font(resId = R.font.inter_black, weight = FontWeight.Black), // 900
        Font(resId = R.font.inter_bold, weight = FontWeight.Bold), // 700
        Font(resId = R.font.inter_extra_bold, weight = FontWeight.ExtraBold), // 800
        Font(resId = R.font.inter_medium, weight = FontWeight.Medium), // 500
        Font(resId = R.font.inter_regular, weight = FontWeight.Normal), // 400
        Font(resId = R.font.inter_semi_bold, weight = FontWeight.SemiBold) // 600
    )

    /**
     * In the Regular group, small body and label text both use 20.sp leading, so rows of either
     * kind keep the same line spacing.
     */
    val smallBodyRegularTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallTextSize,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 20.sp
    )

    /**
     * This is the only Regular style without a lineHeight. Its leading comes from the font's own
     * metrics unless a merged style supplies one.
     */
    val mediumBodyRegularTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = mediumTextSize,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily
    )

    val smallLabelRegularTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallestTextSize,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 20.sp
    )

    val smallTitleRegularTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = largeTextSize,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 22.sp
    )

    /**
     * This style uses largerTextSize but keeps the same 22.sp leading as
     * smallTitleRegularTextStyle. The bigger text therefore gets no extra line spacing.
     */
    val mediumTitleRegularTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = largerTextSize,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 22.sp
    )

    val smallHeadlineRegularTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = largestTextSize,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 24.sp
    )

    /**
     * The display tiers pair special-value sizes with fixed leading: smallest gets 28.sp, small
     * gets 32.sp, xLarge gets 38.sp and xxLarge gets 46.sp. The same pairs repeat in the Medium,
     * SemiBold and Bold groups.
     */
    val smallDisplayRegularTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallestSpecialValueTextSize,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 28.sp
    )

    val mediumDisplayRegularTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallSpecialValueTextSize,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 32.sp
    )

    val largeDisplayRegularTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = xLargeSpecialValueTextSize,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 38.sp
    )

    val largestDisplayRegularTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = xxLargeSpecialValueTextSize,
        fontWeight = FontWeight.Normal,
        fontFamily = appFontFamily,
        lineHeight = 46.sp
    )

    val smallBodyMediumTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallTextSize,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        lineHeight = 20.sp
    )

    /**
     * Despite its name, this style uses largeTextSize, which is the size of the smallTitle styles
     * in other weights. It does not use the largerTextSize of mediumTitleRegularTextStyle.
     */
    val mediumTitleMediumTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = largeTextSize,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        lineHeight = 22.sp
    )

    val smallHeadlineMediumTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = largestTextSize,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        lineHeight = 24.sp
    )

    val smallSubtitleMediumTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallestSubtitleTextSize,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        lineHeight = 24.sp
    )

    /**
     * This style has the same size, weight and leading as smallSubtitleMediumTextStyle, so the two
     * render alike. They are separate values, however, and editing one leaves the other unchanged.
     */
    val mediumSubheadMediumSecondaryTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallestSubtitleTextSize,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        lineHeight = 24.sp
    )

    val smallDisplayMediumTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallestSpecialValueTextSize,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        lineHeight = 28.sp
    )

    val mediumDisplayMediumTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallSpecialValueTextSize,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        lineHeight = 32.sp
    )

    val largeDisplayMediumTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = xLargeSpecialValueTextSize,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        lineHeight = 38.sp
    )

    val largestDisplayMediumTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = xxLargeSpecialValueTextSize,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
        lineHeight = 46.sp
    )

    /**
     * Labels use smallestTextSize in Regular, SemiBold and Bold, but smallTextSize in ExtraBold and
     * Black.
     */
    val smallLabelSemiBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallestTextSize,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily,
        lineHeight = 20.sp
    )

    /**
     * This is the only style on smallerTextSize. The next style, mediumBodySemiBoldTextStyle,
     * takes smallTextSize, which the Regular, Medium and Bold groups use for their small body
     * styles.
     */
    val smallBodySemiBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallerTextSize,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily,
        lineHeight = 20.sp
    )

    val mediumBodySemiBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallTextSize,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily,
        lineHeight = 20.sp
    )

    val smallTitleSemiBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = largeTextSize,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily,
        lineHeight = 22.sp
    )

    val smallHeadlineSemiBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = largestTextSize,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily,
        lineHeight = 24.sp
    )

    /**
     * This style uses the same subtitle size as the Medium subtitle styles, but with 28.sp leading
     * instead of 24.sp.
     */
    val mediumSubtitleSemiBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallestSubtitleTextSize,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily,
        lineHeight = 28.sp
    )

    val smallDisplaySemiBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallestSpecialValueTextSize,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily,
        lineHeight = 28.sp
    )

    val mediumDisplaySemiBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallSpecialValueTextSize,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily,
        lineHeight = 32.sp
    )

    val largeDisplaySemiBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = xLargeSpecialValueTextSize,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily,
        lineHeight = 38.sp
    )

    val largestDisplaySemiBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = xxLargeSpecialValueTextSize,
        fontWeight = FontWeight.SemiBold,
        fontFamily = appFontFamily,
        lineHeight = 46.sp
    )

    /**
     * The Bold label keeps smallestTextSize and 20.sp, matching the Regular and SemiBold labels.
     */
    val smallLabelBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallestTextSize,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 20.sp
    )

    val smallBodyBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallTextSize,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 20.sp
    )

    val mediumTitleBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = largeTextSize,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 22.sp
    )

    val smallHeadlineBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = largestTextSize,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 24.sp
    )

    /**
     * In the Bold group the display names shift. mediumDisplayBoldTextStyle takes the smallest
     * special-value size and 28.sp, which the other weights name smallDisplay.
     * smallLargeDisplayBoldTextStyle then takes the size and 32.sp leading that the other weights
     * name mediumDisplay.
     */
    val mediumDisplayBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallestSpecialValueTextSize,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 28.sp
    )

    val smallLargeDisplayBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallSpecialValueTextSize,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 32.sp
    )

    /**
     * This style keeps the 32.sp leading of smallLargeDisplayBoldTextStyle even though its size
     * tier is larger, so its text gets no extra line spacing.
     */
    val mediumLargeDisplayBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = largeSpecialValueTextSize,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 32.sp
    )

    val largeDisplayBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = xLargeSpecialValueTextSize,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 38.sp
    )

    val largestDisplayBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = xxLargeSpecialValueTextSize,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
        lineHeight = 46.sp
    )


    /**
     * None of the ExtraBold and Black styles sets a lineHeight, so their leading comes from the
     * font metrics unless a merged style provides one. Their line spacing can therefore differ
     * from the Regular-to-Bold styles of the same size.
     */
    val smallLabelExtraBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallTextSize,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = appFontFamily
    )

    val smallTitleExtraBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = largeTextSize,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = appFontFamily
    )

    val smallHeadlineExtraBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = largestTextSize,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = appFontFamily
    )

    val smallDisplayExtraBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallestSpecialValueTextSize,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = appFontFamily
    )

    /**
     * This style uses the same naming as the Bold group: smallLargeDisplay is the small
     * special-value size that other groups call mediumDisplay.
     */
    val smallLargeDisplayExtraBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallSpecialValueTextSize,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = appFontFamily
    )

    val largeDisplayExtraBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = xLargeSpecialValueTextSize,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = appFontFamily
    )

    val largestDisplayExtraBoldTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = xxLargeSpecialValueTextSize,
        fontWeight = FontWeight.ExtraBold,
        fontFamily = appFontFamily
    )

    /**
     * The Black group mirrors the ExtraBold group entry for entry, with the same sizes and no line
     * heights, and differs only in weight.
     */
    val smallLabelBlackTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallTextSize,
        fontWeight = FontWeight.Black,
        fontFamily = appFontFamily
    )

    val smallTitleBlackTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = largeTextSize,
        fontWeight = FontWeight.Black,
        fontFamily = appFontFamily
    )

    val smallHeadlineBlackTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = largestTextSize,
        fontWeight = FontWeight.Black,
        fontFamily = appFontFamily
    )

    val smallDisplayBlackTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallestSpecialValueTextSize,
        fontWeight = FontWeight.Black,
        fontFamily = appFontFamily
    )

    val smallLargeDisplayBlackTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = smallSpecialValueTextSize,
        fontWeight = FontWeight.Black,
        fontFamily = appFontFamily
    )

    val largeDisplayBlackTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = xLargeSpecialValueTextSize,
        fontWeight = FontWeight.Black,
        fontFamily = appFontFamily
    )

    val largestDisplayBlackTextStyle: TextStyle = TextStyle(
        color = Color.Unspecified,
        fontSize = xxLargeSpecialValueTextSize,
        fontWeight = FontWeight.Black,
        fontFamily = appFontFamily
    )

}
