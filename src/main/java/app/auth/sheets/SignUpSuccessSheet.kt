/*
 * Shows the confirmation after an email sign-up, stacked top to bottom in a centered column: a
 * logo, a title, the email given at construction, an explanatory banner and one button. The button
 * launches a coroutine in the constructor's scope that calls closeLambda from the Content caller,
 * waits 300 ms, then calls onUnderstandClick. The gaps between items come from Dimens values, so
 * the vertical spacing is tuned there rather than here.
 */
package app.auth.sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brivofen.R
import app.helpers.setSemanticsTag
import app.icons.AppLogoIcon
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.inputcontrols.ButtonSize
import ui.inputcontrols.ButtonStyle
import ui.inputcontrols.CustomButton

/**
 * email is rendered exactly as given, in the large display style.
 */
internal class SignUpSuccessSheet(
    private val email: String,
    private val scope: CoroutineScope,
    private val onUnderstandClick: () -> Unit
) {

    /**
     * This must be called inside a Column because it extends ColumnScope. When the button is
     * tapped, closeLambda is invoked before onUnderstandClick.
     */
    @Composable
    fun ColumnScope.Content(closeLambda: () -> Unit) {
        // Screen padding sits outside the navigation bar inset padding, so both are added and the
        // content stays above the system bar.
        Column(
            Modifier
                .setSemanticsTag("id_authorization_view_auth_by_email_success_container")
                .padding(Dimens.screenPadding)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(Dimens.sheetTopSpacing))
            // With contentDescription set to null, accessibility services treat the logo as
            // decorative and skip it.
            Image(
                AppLogoIcon.AppLogo,
                contentDescription = null,
                modifier = Modifier.size(110.dp)
            )
            Spacer(Modifier.height(Dimens.itemSpacing))
            Text(
                stringResource(R.string.email_success),
                modifier = Modifier.setSemanticsTag("id_authorization_view_success_email_title"),
                color = colorResource(R.color.contrast_text_primary),
                style = AppTypography.smallHeadlineSemiBoldTextStyle
            )
            Spacer(Modifier.height(Dimens.itemSpacing))
            Text(
                email,
                color = colorResource(R.color.contrast_white),
                style = AppTypography.mediumDisplayBoldTextStyle
            )
            Spacer(Modifier.height(Dimens.itemSpacing))
            // background comes before fillMaxWidth and padding, so the rounded tinted box spans
            // the full width and the padding falls inside the colored area.
            Text(
                stringResource(R.string.email_success_details),
                modifier = Modifier
                    .background(
                        colorResource(R.color.accent_pressed),
                        shape = RoundedCornerShape(Dimens.cornerRadius)
                    )
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.screenPadding, vertical = Dimens.smallPadding),
                color = colorResource(R.color.contrast_text_primary),
                style = AppTypography.smallTitleRegularTextStyle,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(Dimens.buttonsTopSpacing))
            // spacedBy only adds gaps between children, so it has no visible effect with the
            // single button here.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(Dimens.buttonsSpacing)
            ) {
                // weight(1f) gives the only button all of the row's width. If the scope is
                // cancelled during the 300 ms delay, onUnderstandClick is skipped.
                CustomButton(
                    tag = "id_authorization_view_understand_button",
                    text = stringResource(R.string.email_success_understand),
                    modifier = Modifier.weight(1f),
                    colors = ButtonStyle,
                    size = ButtonSize.LARGE,
                    onClick = { scope.launch { DelayedDismissAction(closeLambda, onUnderstandClick)() } }
                )
            }
        }
    }}
