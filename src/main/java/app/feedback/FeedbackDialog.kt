package app.feedback

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.premium.MessageBoxButton
import app.premium.MessageBoxSheet

/**
 * The sheet that asks the user for feedback after the rate-app question: [onSend] when they agree
 * to write it, [onSkip] when they decline, [onDismiss] when the sheet is closed otherwise. Nothing
 * is composed while [visible] is false.
 */
@Composable
fun FeedbackDialog(
    visible: Boolean,
    onSend: () -> Unit,
    onSkip: () -> Unit,
    onDismiss: () -> Unit,
) {
    MessageBoxSheet(
        visible = visible,
        title = stringResource(R.string.feedback_dialog_title),
        description = stringResource(R.string.feedback_dialog_description),
        primaryAction = MessageBoxButton(
            testId = "id_feedback_dialog_send",
            titleRes = R.string.feedback_dialog_send,
            action = onSend,
        ),
        secondaryAction = MessageBoxButton(
            testId = "id_feedback_dialog_skip",
            titleRes = R.string.feedback_dialog_skip,
            action = onSkip,
        ),
        onClose = onDismiss,
    )
}
