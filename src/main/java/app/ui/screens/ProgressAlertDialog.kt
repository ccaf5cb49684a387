package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.uikit.loader.SpinningProgressCentered

/**
 * A blocking progress dialog: a centred spinner that neither back nor a tap outside closes.
 */
@Composable
fun ProgressAlertDialog(modifier: Modifier = Modifier, onDismiss: () -> Unit = {}) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        SpinningProgressCentered(modifier)
    }
}
