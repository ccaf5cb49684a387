/*
 * Turns a connection state into a label resource and a colour resource. It draws them as a small
 * round dot followed by a tagged text. Both lookups use the same effective state, so the dot and
 * the text never disagree. Unselected rows are forced to Disconnected before either lookup.
 */
package app.config.sync

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import com.brivofen.R

/**
 * Connection status of one config row: a coloured dot and the state's label. Only the selected
 * row follows [itemState]; every other row reads as disconnected.
 */
@Composable
fun ConnectionStatusIndicator(itemState: ConnectionState, isItemSelected: Boolean) {
    // For example, itemState Connecting with isItemSelected false gives Disconnected, so the row
    // shows common_disconnect in unselected_rb_selector_color.
    val state = if (isItemSelected) itemState else ConnectionState.Disconnected
    // This when over the enum has no else branch, so adding a ConnectionState value does not
    // compile until both mappings cover it.
    val textRes = when (state) {
        ConnectionState.Connected -> R.string.common_connected
        ConnectionState.Connecting -> R.string.common_connecting
        ConnectionState.Disconnecting -> R.string.common_disconnecting
        ConnectionState.Disconnected -> R.string.common_disconnect
    }
    val colorRes = when (state) {
        ConnectionState.Connected -> R.color.green
        // The two in-between states share the warning colour and differ only in their labels.
        ConnectionState.Connecting, ConnectionState.Disconnecting -> R.color.button_warning
        ConnectionState.Disconnected -> R.color.unselected_rb_selector_color
    }
    // The children are centred vertically so the 8 dp dot lines up with the label.
    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimens.rowSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // clip comes before background so the fill stays inside the circle; in the other order the
        // whole 8 dp square would be painted.
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(colorResource(colorRes))
        )
        // Every row sets the same tag value, so a lookup by this tag can match the status text of
        // several rows.
        Text(
            text = stringResource(textRes),
            modifier = Modifier.setSemanticsTag("id_home_proxy_config_status"),
            color = colorResource(colorRes),
            style = AppTypography.smallHeadlineRegularTextStyle,
        )
    }
}
