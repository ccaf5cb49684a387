/*
 * Draws one guide step as a row with a fixed start inset, an optional vertical gray line and the
 * step text. The row's IntrinsicSize.Min height lets the fillMaxHeight divider stretch to exactly
 * the text's height, so consecutive rows form a continuous line between steps. The last step omits
 * the line, so its text starts earlier by Dimens.dividerWidth.
 */
package app.guide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import app.uikit.R as CoreUiR

@Composable
fun GuideTextItem(textAnswer: String, isLast: Boolean, step: Int) {
    Row(
        modifier =  Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(Modifier.width(Dimens.padding))
        // The divider links this step to the next one, so it is left out when there is no next
        // step.
        if (!isLast) {
            VerticalDivider(
                modifier = Modifier.fillMaxHeight(),
                thickness = Dimens.dividerWidth,
                color = colorResource(CoreUiR.color.text_text_gray)
            )
        }
        // The step number makes each semantics tag unique, for example step 3 gives
        // "id_guide_config_step_text_3".
        Text(
            text = textAnswer,
            modifier = Modifier
                .padding(start = Dimens.startPadding)
                .setSemanticsTag("id_guide_config_step_text_$step"),
            color = colorResource(CoreUiR.color.text_text_dark),
            style = AppTypography.smallHeadlineRegularTextStyle
        )

    }
}
