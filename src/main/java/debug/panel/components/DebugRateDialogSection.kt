/*
 * Renders the debug panel's rate dialog block: a section header followed by five numeric text
 * fields showing interval strings supplied by the caller. Each field's edits go to an adapter
 * built from the shared onEvent callback and a distinct integer. The shown strings change only
 * when the caller passes new values back in.
 */
package debug.panel.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.configs.rename.EventHandlerAdapter
import androidx.compose.ui.text.input.KeyboardType

@Composable
fun DebugRateDialogSection(
    firstShowInterval: String,
    afterConnectInterval: String,
    afterDisconnectInterval: String,
    lastPositiveInterval: String,
    lastNegativeInterval: String,
    onEvent: (Any) -> Unit
) {
    DebugSection("Rate dialog intervals:")
    // Keying remember on onEvent keeps the same adapter across recompositions and rebuilds it only
    // when a different onEvent is passed, so the field keeps a stable onValueChange.
    val onFirstShow = remember(onEvent) { EventHandlerAdapter(onEvent, 27) }
    DebugTextFieldRow(
        firstShowInterval,
        "First show interval",
        onValueChange = onFirstShow,
        keyboardType = KeyboardType.Number
    )
    val onAfterConnect = remember(onEvent) { EventHandlerAdapter(onEvent, 28) }
    DebugTextFieldRow(
        afterConnectInterval,
        "After connect interval",
        onValueChange = onAfterConnect,
        keyboardType = KeyboardType.Number
    )
    val onAfterDisconnect = remember(onEvent) { EventHandlerAdapter(onEvent, 29) }
    DebugTextFieldRow(
        afterDisconnectInterval,
        "After disconnect interval",
        onValueChange = onAfterDisconnect,
        keyboardType = KeyboardType.Number
    )
    // The last two fields use SectionEventHandlerAdapter, with the integers 0 and 1.
    val onLastPositive = remember(onEvent) { SectionEventHandlerAdapter(onEvent, 0) }
    DebugTextFieldRow(
        lastPositiveInterval,
        "Last positive interval",
        onValueChange = onLastPositive,
        keyboardType = KeyboardType.Number
    )
    val onLastNegative = remember(onEvent) { SectionEventHandlerAdapter(onEvent, 1) }
    DebugTextFieldRow(
        lastNegativeInterval,
        "Last negative interval",
        onValueChange = onLastNegative,
        keyboardType = KeyboardType.Number
    )
}
