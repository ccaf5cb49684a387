package app.auth.sheets

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import app.helpers.CommonUtils

/**
 * Shows [SignUpSuccessSheet] for [email] while [visible], in the app's bottom sheet (as the reset
 * password success sheet is shown): its button closes the sheet, then [onUnderstandClick] runs;
 * closing it otherwise runs [onDismiss].
 */
@Composable
fun SignUpSuccessSheetHost(
    visible: Boolean,
    email: String,
    onUnderstandClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered outside the condition, so the scope lives across show and hide.
    val scope = rememberCoroutineScope()
    if (visible) {
        CommonUtils.CustomBottomSheet(
            onDismiss = onDismiss,
            containerColor = 2131100648
        ) { closeLambda ->
            Column {
                with(SignUpSuccessSheet(email, scope, onUnderstandClick)) { Content(closeLambda) }
            }
        }
    }
}
