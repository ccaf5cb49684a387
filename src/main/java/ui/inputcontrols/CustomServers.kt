/*
 * Renders one server row: a background, a flag image looked up by drawable name, a title with an
 * optional description, an optional "new" pill, a badge-count icon and an optional end icon.
 * `effect` picks the title style and flag size, and `textStyle`, when given, replaces the title
 * style. `isTrailing` decides where the click goes. When it is false, the whole outer row takes
 * `onClick`. When it is true, only the inner weighted row takes it, so the end icon next to it
 * stays outside the click area.
 */
package ui.inputcontrols

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.R
import app.helpers.setSemanticsTag
import app.ui.utils.enabledClickable
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

@Composable
fun CustomServers(
    modifier: Modifier = Modifier,
    testIds: TestIdPack,
    text: String,
    shape: RoundedCornerShape? = null,
    description: String? = null,
    endIcon: ServerEndIconState?,
    badgeCount: Int?,
    flagResName: String,
    clickable: Boolean = true,
    enabled: Boolean = true,
    showNewBadge: Boolean = false,
    onClick: (() -> Unit)?,
    isTrailing: Boolean,
    effect: ConnectionEffect = ConnectionEffect.DEFAULT,
    textStyle: TextStyle? = null
) {
    val dimens = Dimens
    // DEFAULT gives the medium title style and the regular icon size; any other effect gives the
    // small headline style and the small icon size.
    val titleStyle = if (effect == ConnectionEffect.DEFAULT)
        AppTypography.mediumTitleMediumTextStyle
    else
        AppTypography.smallHeadlineMediumTextStyle
    val iconSize = if (effect == ConnectionEffect.DEFAULT)
        dimens.iconSizeRegular
    else
        dimens.iconSizeSmall
    val descriptionStyle = AppTypography.smallBodyRegularTextStyle
    val horizontalPadding = dimens.startPadding
    val verticalPadding = dimens.innerPadding

    val baseModifier = Modifier
    // With a shape, the background follows the rounded corners; with a null shape, it fills a
    // plain rectangle.
    val backgroundBrush = if (shape != null) {
        baseModifier.background(colorResource(R.color.app_on_primary), shape)
    } else {
        baseModifier.background(colorResource(R.color.app_on_primary))
    }

    val context = LocalContext.current
    // Keyed on `flagResName`, so the name-to-id lookup runs again only when the name changes;
    // Android's `getIdentifier` returns 0 when no drawable of that name exists in this package.
    val flagResource = remember(flagResName) {
        context.resources.getIdentifier(flagResName, "drawable", context.packageName)
    }

    // The caller's modifier comes first and the background is chained after it, so size or padding
    // set by the caller shapes the painted area.
    Box(
        modifier = modifier.then(backgroundBrush),
        contentAlignment = Alignment.TopStart
    ) {
        // Min intrinsic height gives the row a fixed height from its content, so children that
        // fill their height, like the text column, stretch to that height instead of growing
        // without limit.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .animateContentSize()
                .then(
                    if (clickable && !isTrailing && onClick != null) {
                        // This is the non-trailing case: the whole row is the click target; if
                        // `enabledClickable` yields null, the row stays unclickable.
                        Modifier.enabledClickable(enabled = enabled, onClick = onClick) ?: Modifier
                    } else {
                        Modifier
                    }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // `weight(1f)` gives this row all the width left over by the end icon, keeping the end
            // icon pinned at the far end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .then(
                        if (clickable && isTrailing && onClick != null) {
                            // This is the trailing case: only this inner area responds to clicks,
                            // so a tap on the end icon, which sits outside it, does not run
                            // `onClick`.
                            Modifier.enabledClickable(enabled = enabled, onClick = onClick) ?: Modifier
                        } else {
                            Modifier
                        }
                    )
                    .padding(
                        start = horizontalPadding,
                        top = verticalPadding,
                        bottom = verticalPadding
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The flag image control is the compiled form in AsyncImage, so it is called with
                // the current composer.
                AsyncImage.AsyncImageContent(
                    Modifier
                        .width(iconSize)
                        .height(iconSize)
                        .setSemanticsTag(testIds.flagId),
                    flagResource,
                    currentComposer,
                    0
                )
                // The weighted column takes the space between the flag and the badges; long text
                // is cut with an ellipsis instead of pushing them out.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .padding(start = dimens.textStartPadding),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = text,
                        modifier = Modifier.setSemanticsTag(testIds.titleId),
                        color = colorResource(R.color.app_secondary),
                        overflow = TextOverflow.Ellipsis,
                        style = textStyle ?: titleStyle
                    )
                    // Both null and "" hide the description, so the title is then centred alone.
                    if (!description.isNullOrEmpty()) {
                        Text(
                            text = description,
                            modifier = Modifier.setSemanticsTag(testIds.descriptionId),
                            color = colorResource(R.color.app_secondary),
                            overflow = TextOverflow.Ellipsis,
                            style = descriptionStyle
                        )
                    }
                }
                // A rounded pill with padding around a localized label, shown only when
                // `showNewBadge` is true.
                if (showNewBadge) {
                    val badgeModifier = Modifier
                        .clip(androidx.compose.foundation.shape.CircleShape)
                        .background(colorResource(R.color.app_primary_variant))
                        .padding(horizontal = dimens.innerPadding, vertical = dimens.badgeVerticalPadding)
                    val newLabel = androidx.compose.ui.res.stringResource(id = R.string.new_label)
                    Text(
                        text = newLabel,
                        modifier = badgeModifier,
                        color = colorResource(R.color.app_on_badge),
                        style = AppTypography.smallBodySemiBoldTextStyle
                    )
                }
                // Shown whenever `badgeCount` is non-null, even 0; it receives both the end icon
                // state and the count.
                AnimatedVisibility(visible = badgeCount != null) {
                    ServerIconContent(item = endIcon, iconRes = badgeCount)
                }
            }
            // Placed outside the weighted inner row and shown only while `endIcon` is non-null;
            // the slide and fade in and out come from `AnimatedVisibility`.
            AnimatedVisibility(visible = endIcon != null) {
                ClickableServerIcon(item = endIcon)
            }
        }
    }
}
