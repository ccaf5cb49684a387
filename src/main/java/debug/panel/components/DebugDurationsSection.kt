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
    sectionTitle("Geo:")
    // The three fields differ only in value, placeholder and the number passed with onEvent to
    // EventHandlerAdapter.
    textField(
        value = cacheDuration,
        placeholder = "Geo Cache duration",
        onEvent = EventHandlerAdapter(onEvent, 22),
        keyboardType = KeyboardType.Number
    )

    sectionTitle("Connections:")
    textField(
        value = connectDuration,
        placeholder = "Free servers (connection duration)",
        onEvent = EventHandlerAdapter(onEvent, 23),
        keyboardType = KeyboardType.Number
    )

    // This field has no title of its own, so it appears under "Connections:" with the field above.
    textField(
        value = adsConnectDuration,
        placeholder = "Ads servers (connection duration)",
        onEvent = EventHandlerAdapter(onEvent, 24),
        keyboardType = KeyboardType.Number
    )
}
