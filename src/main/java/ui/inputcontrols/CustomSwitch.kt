/*
 * Wraps the Material 3 Switch with app colours and turns its Boolean callback into a plain toggle
 * notice. onCheckedChange fires only when the switch reports a state different from value. Because
 * checked always comes from value, the caller must flip value itself for the switch to move.
 */
package ui.inputcontrols

import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.R

@Composable
fun CustomSwitch(
    modifier: Modifier = Modifier,
    value: Boolean,
    // Not used by the switch itself.
    clickable: Boolean = true,
    enabled: Boolean,
    onCheckedChange: () -> Unit,
) {
    // Keyed on value and onCheckedChange so the lambda compares against the current value. Without
    // the keys it would keep the first value it saw and could drop or repeat toggles.
    val onSwitchedChangedHandler = remember(value, onCheckedChange) {
        { checked: Boolean ->
            if (value != checked) {
                onCheckedChange()
            }
        }
    }

    Switch(
        modifier = modifier,
        checked = value,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = colorResource(R.color.white),
            checkedTrackColor = colorResource(R.color.green_400),

            uncheckedThumbColor = colorResource(R.color.white),
            uncheckedTrackColor = colorResource(R.color.gray_250),
            uncheckedBorderColor = Color.Transparent,

            disabledCheckedThumbColor = colorResource(R.color.text).copy(alpha = 0.3f),
            disabledCheckedTrackColor = colorResource(R.color.gray_250).copy(alpha = 0.3f),
            disabledCheckedBorderColor = Color.Transparent,

            disabledUncheckedThumbColor = colorResource(R.color.text).copy(alpha = 0.3f),
            disabledUncheckedTrackColor = colorResource(R.color.gray_250).copy(alpha = 0.3f),
            disabledUncheckedBorderColor = Color.Transparent

        ),
        onCheckedChange = onSwitchedChangedHandler
    )
}
