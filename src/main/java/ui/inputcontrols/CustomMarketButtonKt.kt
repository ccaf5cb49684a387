/*
 * Draws a market button: an icon stacked above a fixed label, inside a TextButton filled with the
 * brand primary colour. The same remembered interaction source is handed to the button and read
 * back as pressed state, so the label colour changes while the button is held. Content padding is
 * zeroed, so the column's spacing alone sets the inner layout.
 */
package ui.inputcontrols

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

@Composable
fun CustomMarketButton(
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val primaryColor = colorResource(R.color.brand_primary)
    val secondaryColor = colorResource(R.color.brand_on_surface_variant)
    val pressedColor = colorResource(R.color.bannerbg_secondary)
    val style = AppTypography.smallTitleSemiBoldTextStyle

    // remember keeps a single source across recompositions. A new source on each pass would drop
    // the pressed state the button reports into it.
    val interactionSource = remember { MutableInteractionSource() }
    // This State turns true on press and false on release or cancel, recomposing whatever reads
    // it.
    val isPressed = interactionSource.collectIsPressedAsState()

    // Zero padding replaces TextButton's default content padding.
    val noPaddingContent = PaddingValues(all = 0.dp)
    val buttonColors = ButtonDefaults.buttonColors(containerColor = primaryColor)

    // The wrapper is rebuilt only when enabled or onClick changes, so other recompositions pass
    // the button the same lambda instance.
    val buttonClick = remember(enabled, onClick) { { onClick() } }

    TextButton(
        onClick = buttonClick,
        enabled = enabled,
        contentPadding = noPaddingContent,
        interactionSource = interactionSource,
        colors = buttonColors,
        modifier = modifier,
    ) {
        // spacedBy puts Dimens.spacingSmall only between the icon and the text, not before or
        // after them.
        Column(
            verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            IconContent(
                iconRes = R.drawable.ic_explore_24
            )

            // The label uses the pressed colour while the button is held and the secondary colour
            // otherwise.
            Text(
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier,
                color = if (isPressed.value) pressedColor else secondaryColor,
                textAlign = TextAlign.Center,
                style = style,
                text = "Market Name",
            )
        }
    }
}
