package ui.inputcontrols

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

/**
 * A customizable toggle component with optional icon and text label.
 *
 * Features:
 * - Two size options (large and compact)
 * - Selectable/unselectable states with different colors
 * - Two shape options (circle and square corners)
 *
 * @param modifier Modifier to be applied to the row of content
 * @param checked Whether the toggle is in checked/selected state
 * @param shape Shape of the toggle container
 * @param size Size variant of the toggle (large or compact)
 * @param icon When non-null, an icon is displayed before the text
 */
@Composable
fun CustomToggle(
    modifier: Modifier,
    checked: Boolean,
    shape: ButtonShape,
    size: IconButtonSize,
    icon: CustomToggleIcon?
) {
    // Text styles based on component size
    val textStyle = if (size == IconButtonSize.LARGE)
        // Only LARGE picks mediumTitleMedium. Every other size falls back to smallHeadlineMedium.
        AppTypography.mediumTitleMediumTextStyle
    else
        AppTypography.smallHeadlineMediumTextStyle

    // Background color
    val chipSelectedBackground = colorResource(2131100594)
    // Unchecked toggles have no fill, so whatever lies behind the row shows through.
    val chipDeselectedBackground = Color.Transparent

    // Text color
    val textColor = if (checked) colorResource(2131100656) else colorResource(2131100651)

    // Component dimensions based on size
    val iconSize = if (size == IconButtonSize.LARGE) Dimens.iconSizeLarge else Dimens.spacingMedium
    // Any size other than LARGE takes the compact height. Compact icons are sized with the medium
    // spacing value.
    val buttonHeight = if (size == IconButtonSize.LARGE) Dimens.heightLarge else Dimens.toggleHeightCompact

    // Shape selection
    val selectedShape = when (shape) {
        // Every shape other than CIRCLE gets square corners, because RoundedCornerShape(0) means
        // zero percent.
        ButtonShape.CIRCLE -> CircleShape
        else -> RoundedCornerShape(0)
    }

    // Build toggle UI
    Row(
        modifier = modifier
            .clip(selectedShape)
            .background(if (checked) chipSelectedBackground else chipDeselectedBackground)
            .height(buttonHeight),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Optional icon display
        icon?.let {
            // Only whether icon is null matters. Its value is never read, and the icon and tint
            // resources are fixed.
            IconContent(
                modifier = Modifier.size(iconSize),
                iconRes = 2131231423,
                tintRes = 2131100648
            )
        }

        // Text label
        Text(
            text = "Toggle",
            color = textColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = textStyle
        )
    }
}
