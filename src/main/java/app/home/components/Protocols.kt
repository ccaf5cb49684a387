/*
 * Draws a single row of protocol chips that split the width equally. Each chip takes its text
 * colour, text style, corner shape and background from whether its protocol is selected. When the
 * picker is disabled, every chip stays visible but dims to 60% opacity and stops responding to
 * clicks. A click only reports the protocol to the caller; the highlight moves only when a new
 * list with updated `selected` flags comes back.
 */
package app.home.components

import app.home.Protocol
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import kotlinx.collections.immutable.ImmutableList

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign

@Composable
fun ProtocolItem(modifier: Modifier, text: String, selected: Boolean): Unit {
    // Each `remember` is keyed on `selected`, so the chosen value is recomputed only when the
    // selection flips. The integers are colour resource ids, resolved below by `colorResource`.
    val value = remember(selected) { if (selected) 2131100647 else 2131100649 }
    val shape = remember(selected) { if (selected) AppTypography.smallLabelSemiBoldTextStyle else AppTypography.smallBodyMediumTextStyle }
    // Selected chips are rounded with `spacingMedium` and unselected ones with `cornerSmall`.
    val dimen = remember(selected) { if (selected) RoundedCornerShape(Dimens.spacingMedium) else RoundedCornerShape(Dimens.cornerSmall) }
    val resId = remember(selected) { if (selected) 2131100655 else 2131100662 }
    val gutterBg = colorResource(resId)
    // The background is drawn in the chip shape before the padding is applied, so the vertical
    // padding sits inside the coloured area.
    val mod = modifier.background(gutterBg, dimen).padding(vertical = Dimens.spacingMedium)
    // Text is centred and limited to one line, so long protocol names cannot make chips of
    // different heights.
    Text(text, mod, colorResource(value), textAlign = TextAlign.Center, maxLines = 1, style = shape)
    return
}

@Composable
fun Protocols(modifier: Modifier, protocols: ImmutableList<Protocol>, onProtocolClicked: (Protocol) -> Unit, enabled: Boolean): Unit {
    val col = Arrangement.SpaceBetween
    val verticalAlignment = Alignment.Top
    // Each child uses `weight(1f)`, so three protocols each get a third of the row's width.
    Row(modifier.fillMaxWidth(), col, verticalAlignment) {
        for (protocol in protocols) {
            // Disabled protocols stay visible but dimmed and not clickable
            val itemModifier = Modifier.weight(1f).alpha(if (enabled) 1f else 0.6f)
            // The callback captures the protocol of this loop iteration, so each chip reports its
            // own protocol.
            ProtocolItem(itemModifier.clickable(enabled = enabled) { onProtocolClicked(protocol) }, protocol.name, protocol.selected)
        }
    }
    return
}
