/*
 * Lays out one debug row: an editable text field next to a copy control for the same value. The
 * field is controlled by its caller and shows only the value passed in. Typing therefore shows up
 * only when onValueChange leads to a new value being passed back, and the no-op default leaves the
 * text unchanged.
 */
package debug.panel.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

@Composable
fun DebugTextFieldRow(
    value: String,
    label: String?,
    enabled: Boolean = true,
    onValueChange: (String) -> Unit = {},
    keyboardType: KeyboardType = KeyboardType.Text,
    // Not read here; the copy action is always shown.
    copyable: Boolean = true
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacingMedium)
    ) {
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.weight(1f),
            enabled = enabled,
            textStyle = AppTypography.smallHeadlineMediumTextStyle,
            label = { if (label != null) Text(label) },
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType)
        )
        CopyText(value)
    }
}
