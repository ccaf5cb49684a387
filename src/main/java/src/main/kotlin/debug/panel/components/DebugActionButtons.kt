/*
 * Renders a labelled row of two debug buttons, each firing a ContextAction built from the current
 * context and its own integer code, 2 or 3.
 */
package debug.panel.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import app.session3.ContextAction
import app.uikit.loader.Dimens
import ui.inputcontrols.CustomButton
import ui.inputcontrols.DefaultButtonColors

@Composable
fun DebugActionButtons() {

    val context = LocalContext.current

    // The label is emitted before the row, so it comes ahead of both buttons in the parent layout.
    DebugSection("Application data:")

    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimens.k),
        verticalAlignment = Alignment.Top
    ) {


        // Remembering per context lets recomposition reuse the same ContextAction, and a new one
        // is made only when the context changes.
        CustomButton(
            "",
            "Clear Cache",
            colors = DefaultButtonColors,
            onClick = remember(context) {
                ContextAction(
                    context,
                    2
                ) as () -> Unit
            }
        )
        CustomButton(
            "",
            "Clear AppData",
            colors = DefaultButtonColors,
            onClick = remember(context) {
                ContextAction(
                    context,
                    3
                ) as () -> Unit
            }
        )
    }
}
