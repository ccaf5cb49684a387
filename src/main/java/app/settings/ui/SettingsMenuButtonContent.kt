/*
 * Draws a disabled switch of fixed size that mirrors an item's isSelected value. Its change
 * handler is empty, so taps never toggle it.
 */
package app.settings.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uikit.loader.Dimens
import ui.inputcontrols.CustomSwitch

@Composable
fun BoxScope.SettingsMenuButtonContent(state: ProtocolItem) {
    CustomSwitch(
        modifier = Modifier.size(Dimens.switchSize),
        value = state.isSelected,
        enabled = false,
        onCheckedChange = { })
}
