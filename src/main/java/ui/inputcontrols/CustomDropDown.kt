/*
 * Draws the closed field of a dropdown: a fixed-height rounded box holding a label and an arrow
 * icon. The caller owns the open state, since `expanded` here only sets the arrow's rotation and
 * taps are just passed on to `onClick`. The caller must therefore flip `expanded` and show any
 * menu itself. Height comes from `itemState`, and shape and colors come from parameters with app
 * defaults.
 */
package ui.inputcontrols

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.R
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

@Composable
fun CustomDropDown(
    modifier: Modifier = Modifier,
    label: String,
    expanded: Boolean,
    isEnabled: Boolean = true,
    itemState: ItemState = ItemState.LARGE,
    onClick: () -> Unit,
    shape: RoundedCornerShape = RoundedCornerShape(Dimens.cornerRadius),
    containerColor: Color = colorResource(R.color.color_8B8B93),
    contentColor: Color = colorResource(android.R.color.transparent),
) {

    val textStyle = AppTypography.mediumTitleMediumTextStyle

    // Only SMALL gets the small height; LARGE and any other state get the large one.
    val height = when (itemState) {
        ItemState.SMALL -> Dimens.smallItemHeight
        else -> Dimens.largeItemHeight
    }

    // Clipping comes before the background so the fill follows the rounded shape. The border
    // reuses that shape, and with the default transparent contentColor it draws nothing visible.
    var baseModifier = modifier.clip(shape).height(height).background(containerColor)
        .setSemanticsTag("id_settings_protocol_dropdown_view")
        .border(Dimens.borderWidth, contentColor, shape)

    // When disabled, no click handler is attached, so taps do nothing and onClick is never called
    // from here.
    baseModifier = if (isEnabled) {
        baseModifier.then(Modifier.clickable(onClick = onClick))
    } else {
        baseModifier.then(Modifier)
    }

    Box(modifier = baseModifier, contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding).fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        ) {
            // Weight 1 gives the label all the width left after the icon and spacing, so a long
            // label is cut with an ellipsis instead of pushing the arrow out.
            Text(
                label,
                modifier = Modifier.weight(1F).setSemanticsTag("id_settings_protocol_dropdown_text"),
                color = colorResource(R.color.color_fff),
                style = textStyle,
                overflow = TextOverflow.Ellipsis,
            )

            // Animates between 0 and 180 degrees, so the down arrow turns to point up while
            // expanded instead of snapping.
            val rotation by animateFloatAsState(
                targetValue = if (expanded) 180f else 0f, label = ""
            )

            Icon(
                painter = painterResource(R.drawable.ic_keyboard_arrow_down),
                contentDescription = null,
                tint = colorResource(R.color.color_98989E),
                modifier = Modifier.setSemanticsTag("ID_SETTINGS_PROTOCOL_DROPDOWN_ICON").rotate(rotation),
            )
        }
    }
}
