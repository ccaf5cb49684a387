/*
 * Wraps the update snack bar content in an AnimatedVisibility, so toggling visible animates it in
 * or out while the caller's modifier and callbacks pass straight through.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun showCheckUpdateSnackBar(
    modifier: Modifier,
    visible: Boolean,
    onDownloadClick: () -> Unit,
    onClose: () -> Unit,
) {
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Both callbacks are () -> Unit and passed by position, so swapping them would still
        // compile.
        CheckUpdateSnackBarContent(
            modifier,
            onClose,
            onDownloadClick
        )
    }
}
