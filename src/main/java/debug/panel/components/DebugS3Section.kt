/*
 * Renders the debug panel's S3 block: a header and two text fields holding range strings. Each
 * field sends its edits to its own remembered SectionEventHandlerAdapter, built from onEvent and
 * an integer.
 */
package debug.panel.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.KeyboardType

@Composable
fun DebugS3Section(
    configExpirationRange: String,
    configDelayRange: String,
    onEvent: (Any) -> Unit
) {
    DebugSection("S3:")
    val onExpiration = remember(onEvent) { SectionEventHandlerAdapter(onEvent, 2) }
    // The keyboard type is only a hint and does not validate what is typed.
    DebugTextFieldRow(
        configExpirationRange,
        "Expiration time for configs from API (range)",
        onValueChange = onExpiration,
        keyboardType = KeyboardType.Text
    )
    val onDelay = remember(onEvent) { SectionEventHandlerAdapter(onEvent, 3) }
    DebugTextFieldRow(
        configDelayRange,
        "Delay after connect VPN to receive configs from API (range)",
        onValueChange = onDelay,
        keyboardType = KeyboardType.Text
    )
}
