/*
 * Draws a full-width, fixed-height toolbar row with three slots pushed apart by SpaceBetween: an
 * optional leading icon, a centre title and a trailing group of menu icons. The centre slot
 * depends on the kind of AppUtils passed in. WithTitle gives literal text, WithTitleRes gives a
 * string resource with its own style and colour, and WithLogoTestId gives a two-part bold logo.
 * When the leading icon or the menu list is missing, a Spacer holds its place, so the row always
 * has three children. NavigationIcon supplies each icon's drawable, tint, click action and test
 * tag.
 */
package app.ui.screens

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.helpers.setSemanticsTag
import app.util4.AppUtils
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import app.uikit.loader.AboutColors
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * backgroundColorRes must be a colour resource id; it paints the whole row behind all three slots.
 */
@Composable
fun NavigationBar(
    modifier: Modifier = Modifier,
    item: AppUtils,
    icon: NavigationIcon? = null,
    menuItems: ImmutableList<NavigationIcon> = persistentListOf(),
    @ColorRes backgroundColorRes: Int = 2131100656
) = Row(
    modifier = modifier
        .fillMaxWidth()
        .background(colorResource(backgroundColorRes))
        .height(Dimens.ToolbarHeight),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
) {
    if (icon != null) {
        // clickable comes before padding, so the tap target covers the padded area and not just
        // the icon.
        Icon(
            painter = painterResource(icon.resource),
            contentDescription = null,
            modifier = Modifier
                .setSemanticsTag(icon.testId)
                .clickable(onClick = icon.action)
                .padding(Dimens.Padding)
                .size(Dimens.ToolbarHeight),
            tint = colorResource(icon.color)
        )
    } else {
        // Same padding and size as the icon, so the centre slot starts at the same place with or
        // without a leading icon.
        Spacer(
            modifier = Modifier
                .padding(Dimens.Padding)
                .size(Dimens.ToolbarHeight)
        )
    }

    // Only these three kinds are handled; any other AppUtils subtype throws during composition. A
    // null result selects the logo branch below.
    val text: String? = when (item) {
        is WithLogoTestId -> null
        is WithTitle -> item.title
        is WithTitleRes -> stringResource(item.titleRes)
        else -> throw NoWhenBranchMatchedException()
    }
    // Only WithTitleRes carries a style and colour. The other kinds fall back to smallDisplayMedium
    // and the same colour WithTitleRes uses by default.
    val isTitleRes = item is WithTitleRes
    // The casts only run after isTitleRes has confirmed the type.
    val textStyle = if (isTitleRes) (item as WithTitleRes).style else AppTypography.smallDisplayMediumTextStyle
    val textColor = if (isTitleRes) (item as WithTitleRes).textColorRes else 2131100647

    if (text != null) {
        // Kept to one line; the tag comes from describe(), which for both title kinds returns
        // their testId.
        Text(
            text = text,
            modifier = Modifier
                .setSemanticsTag(item.describe()),
            color = colorResource(textColor),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = textStyle
        )
    } else {
        // Without a title the logo text is shown instead
        Row(
            modifier = Modifier
                .setSemanticsTag(item.describe())
                .height(Dimens.LogoHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo is two adjacent Texts that share font, size and line height but are tinted
            // with different colour resources.
            Text(
                "ORBIT ",
                color = colorResource(2131100652),
                fontSize = AboutColors.logoTextSize,
                fontWeight = FontWeight.Bold,
                fontFamily = AppTypography.appFontFamily,
                lineHeight = 24.4.sp
            )

            Text(
                "LINK",
                color = colorResource(2131099834),
                fontSize = AboutColors.logoTextSize,
                fontWeight = FontWeight.Bold,
                fontFamily = AppTypography.appFontFamily,
                lineHeight = 24.4.sp
            )
        }
    }

    // Trailing slot: one icon per NavigationIcon in list order, or a Spacer when the list is
    // empty.
    if (menuItems.isNotEmpty()) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This lambda parameter shadows the outer item, so inside the loop item is the menu
            // entry. Padding is vertical only, so neighbouring icons sit with no horizontal gap.
            menuItems.forEach { item: NavigationIcon ->
                Icon(
                    painter = painterResource(item.resource),
                    contentDescription = null,
                    modifier = Modifier
                        .clickable(onClick = item.action)
                        .padding(vertical = Dimens.Padding)
                        .size(Dimens.ToolbarHeight)
                        .setSemanticsTag(item.testId),
                    tint = colorResource(item.color)
                )
            }
        }
    } else {
        Spacer(
            modifier = Modifier
                .padding(Dimens.Padding)
                .size(Dimens.ToolbarHeight)
        )
    }
}
