/*
 * Shows the success state after a password reset: a message and one OK button in a padded,
 * centered column. The coroutine scope and onOkClick come from the constructor, and the caller of
 * Content supplies closeLambda. Tapping OK launches a coroutine in that scope which runs
 * closeLambda, waits 300 ms, then runs onOkClick.
 */
package app.auth.sheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.brivofen.R
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.CustomButton

/**
 * The scope runs the button's delayed action, so if it is cancelled during the 300 ms wait,
 * onOkClick never runs.
 */
internal class ResetPasswordSuccessSheet(
    private val scope: CoroutineScope,
    private val onOkClick: () -> Unit
) {

    /**
     * Because this extends ColumnScope, it can only be called from inside a Column's content
     * lambda.
     */
    @Composable
    fun ColumnScope.Content(closeLambda: () -> Unit) {
        // Screen padding is applied outside the navigation bar inset padding, so the two add up
        // and the content stays clear of the system bar.
        Column(
            Modifier
                .setSemanticsTag("id_authorization_view_reset_password_success_container")
                .padding(Dimens.screenPadding)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(R.string.success_reset_message),
                color = colorResource(R.color.contrast_white),
                style = AppTypography.mediumDisplayBoldTextStyle
            )
            Spacer(Modifier.height(Dimens.buttonsTopSpacing))
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(Dimens.screenPadding)
            ) {
                // weight(1f) gives the only button in the row all of its width.
                CustomButton(
                    tag = "id_authorization_view_reset_password_ok_button",
                    text = stringResource(R.string.sign_in_ok),
                    modifier = Modifier.weight(1f),
                    colors = ButtonStyle,
                    size = ButtonSize.LARGE,
                    onClick = { scope.launch { DelayedCloseAction(closeLambda, onOkClick)() } }
                )
            }
        }
    }}
