/*
 * Stateless: the caller owns checked and must feed the new value from onCheckedChange back in, or
 * the box will not change when tapped.
 */
package debug.panel.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Row with a checkbox and its label
 */
@Composable
fun DebugCheckboxRow(
    checked: Boolean,
    label: String,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
        // Only the checkbox reacts to taps; the label is plain text.
        Text(label)
    }
}
