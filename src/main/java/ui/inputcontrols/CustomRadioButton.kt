/*
 * Draws a themed radio button that copies the checked parameter into local state and flips that
 * state at once on click, before notifying the caller.
 */
package ui.inputcontrols

import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

@Composable
fun CustomRadioButton(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    onCheckedChange: ClickAction
) {
    // Keyed on checked, so only a changed value from the caller resets the local copy; for
    // example, with checked false, a click sets it true, and if the parent recomposes still
    // passing false, the button stays selected.
    var internalValue by remember(key1 = checked) { mutableStateOf(checked) }
    // A disabled button gets no click handler at all.
    val onClickLambd: ClickAction? = remember<ClickAction?>(enabled, checked, onCheckedChange) {
        if (enabled) {
            {
                // Toggles rather than sets, so clicking a selected button deselects it.
                internalValue = !internalValue
                onCheckedChange()
            }
        } else
            null
    }

    RadioButton(
        selected = internalValue,
        onClick = onClickLambd,
        modifier = modifier,
        colors = RadioButtonDefaults.colors(
            selectedColor = colorResource(id = com.example.common.R.color.geek_sky),
            unselectedColor = colorResource(id = com.example.common.R.color.tech_tangerine_orange_10)
        )
    )
}
