/*
 * Draws a single-line badge with rounded corners, its text on an angled gradient and tagged with a
 * fixed semantics id.
 */
package app.premium

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.R
import app.helpers.setSemanticsTag
import app.ui.utils.gradientBackground
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

@Composable
fun PremiumBenefitsBadge(modifier: Modifier = Modifier, text: String) {
    // Clipping comes before the gradient, so the background takes the rounded corners. The high
    // accent colour is listed four times against one low entry, which weights the 65 degree
    // gradient toward the high colour. The fixed height is set before wrapContentSize centres the
    // text within it, and the horizontal padding then applies around that centred text.
    Text(
        modifier = modifier
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .gradientBackground(
                colors = listOf(
                    colorResource(id = R.color.accent_tertiary_high),
                    colorResource(id = R.color.accent_tertiary_high),
                    colorResource(id = R.color.accent_tertiary_high),
                    colorResource(id = R.color.accent_tertiary_high),
                    colorResource(id = R.color.accent_tertiary_low)
                ),
                angle = 65f
            )
            .height(Dimens.badgeHeight)
            .wrapContentSize(Alignment.Center)
            .padding(horizontal = Dimens.horizontalPadding, vertical = 0.dp)
            .setSemanticsTag("id_premium_features_view_tv_badge"),
        text = text,
        color = colorResource(id = R.color.text_invert),
        maxLines = 1,
        style = AppTypography.smallBodySemiBoldTextStyle
    )
}
