/*
 * Renders the geo and connection parts of a debug panel as three numeric text fields. Each field
 * shows a duration string given by the caller and passes its edits to onEvent through an
 * EventHandlerAdapter built with its own number.
 */
package debug.panel.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import app.configs.rename.EventHandlerAdapter

@Composable
fun DebugDurationsSection(
    cacheDuration: String,
    connectDuration: String,
    adsConnectDuration: String,
    onEvent: (Any?) -> Unit,
) {
    DebugSection("Geo:")
    DebugTextFieldRow(
        value = cacheDuration,
        label = "Geo Cache duration",
        onValueChange = EventHandlerAdapter(onEvent, 22),
        keyboardType = KeyboardType.Number
    )

    DebugSection("Connections:")
    DebugTextFieldRow(
        value = connectDuration,
        label = "Free servers (connection duration)",
        onValueChange = EventHandlerAdapter(onEvent, 23),
        keyboardType = KeyboardType.Number
    )

    DebugTextFieldRow(
        value = adsConnectDuration,
        label = "Ads servers (connection duration)",
        onValueChange = EventHandlerAdapter(onEvent, 24),
        keyboardType = KeyboardType.Number
    )
}
