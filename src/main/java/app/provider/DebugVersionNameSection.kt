/*
 * Draws the version-name part of the debug panel: a text line, a checkbox that sends
 * UseVersionNameChanged and a text field that sends VersionNameChanged, both passed to onEvent.
 */
package app.provider

import androidx.compose.runtime.Composable
import app.config4.ConfigChange
import app.config4.UseVersionNameChanged
import app.config4.VersionNameChanged
import components.DebugText
import debug.panel.components.DebugCheckboxRow
import debug.panel.components.DebugTextFieldRow

/**
 * The switch and field only emit DebugEvents. The caller holds the state and passes it
 * back in.
 */
@Composable
public fun DebugVersionNameSection(versionName: String, isCustomVersionName: Boolean, onEvent: (ConfigChange) -> Unit) {

    // The version shown here is a fixed literal, so it does not follow the checkbox or the field.
    DebugText("Current `Version Name`: 8.3.7")

    DebugCheckboxRow(
        label = "Use custom Version Name",
        checked = isCustomVersionName,
        onCheckedChange = { newValue ->
            onEvent(UseVersionNameChanged(newValue))
        }
    )

    // The field stays editable even when the checkbox is unchecked.
    DebugTextFieldRow(
        value = versionName,
        label = "Custom `Version Name`",
        onValueChange = { value ->
            onEvent(VersionNameChanged(value))
        }
    )
}
