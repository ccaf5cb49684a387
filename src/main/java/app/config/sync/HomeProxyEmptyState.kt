/*
 * Draws the home screen card shown when there are no configs. The card holds the logo, a title and
 * text, a button to add a config, an "or" divider row and two buy buttons. It keeps no state: each
 * button calls the matching callback passed in, so the caller decides what adding or buying does.
 * Texts and buttons get fixed tag strings through setSemanticsTag or the tag parameter.
 */
package app.config.sync


import com.brivofen.R
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.helpers.setSemanticsTag
import app.icons.AppLogoIcon
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import ui.inputcontrols.CustomButton
import ui.inputcontrols.DangerButtonStyle
import ui.inputcontrols.SubtleButtonStyle
import ui.inputcontrols.ButtonStyle

@Composable
fun LazyItemScope.HomeProxyEmptyState(
    onAddConfigClick: () -> Unit,
    onBuyOnSiteClick: () -> Unit,
    onBuyThroughTgClick: () -> Unit
) {
    // clip comes before background so the secondary background is drawn with rounded corners;
    // padding comes after, so the content sits inside the colored area rather than around it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(colorResource(R.color.baseBackgroundSecondary))
            .padding(Dimens.contentPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // contentDescription is null, so accessibility services treat the logo as decorative and
        // skip it.
        Image(
            imageVector = AppLogoIcon.AppLogo,
            contentDescription = null,
            modifier = Modifier
                .size(Dimens.logoSize)
        )

        // The title and body are centered to match the column; the title gets the larger section
        // gap above it, the body the smaller text gap.
        Text(
            text = stringResource(R.string.home_subscriptions_empty_state_title),
            modifier = Modifier
                .padding(top = Dimens.sectionSpacing)
                .setSemanticsTag("id_home_proxy_empty_state_title"),
            color = colorResource(R.color.baseTextPrimary),
            textAlign = TextAlign.Center,
            style = AppTypography.mediumSubtitleSemiBoldTextStyle
        )

        Text(
            text = stringResource(R.string.home_subscriptions_empty_state_text),
            modifier = Modifier
                .padding(top = Dimens.textSpacing)
                .setSemanticsTag("id_home_proxy_empty_state_text"),
            color = colorResource(R.color.baseTextSecondary),
            textAlign = TextAlign.Center,
            style = AppTypography.smallHeadlineRegularTextStyle
        )

        // The main action, styled with DangerButtonStyle and full width like the other buttons; a
        // tap goes straight to onAddConfigClick.
        CustomButton(
            tag = "id_home_proxy_empty_state_add_config_button",
            text = stringResource(R.string.home_proxy_empty_state_add_config),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.sectionSpacing),
            colors = DangerButtonStyle,
            iconRes = R.drawable.ic_16_add,
            onClick = onAddConfigClick
        )

        // The row holds a divider, a label and a divider. Each of the three children has weight
        // 0.33f, so they split the width left after the itemSpacing gaps equally, with the label
        // centered between two lines.
        Row(
            modifier = Modifier.padding(top = Dimens.sectionSpacing),
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The start inset keeps the left line away from the card edge; the right line below
            // mirrors it with an end inset.
            HorizontalDivider(
                modifier = Modifier
                    .weight(0.33f)
                    .padding(start = Dimens.dividerInset),
                thickness = Dimens.dividerThickness,
                color = colorResource(R.color.baseStrokePrimary)
            )

            Text(
                text = stringResource(R.string.common_or),
                modifier = Modifier
                    .weight(0.33f)
                    .padding(vertical = Dimens.textSpacing),
                color = colorResource(R.color.baseTextSecondary),
                textAlign = TextAlign.Center,
                style = AppTypography.smallTitleRegularTextStyle
            )

            HorizontalDivider(
                modifier = Modifier
                    .weight(0.33f)
                    .padding(end = Dimens.dividerInset),
                thickness = Dimens.dividerThickness,
                color = colorResource(R.color.baseStrokePrimary)
            )
        }


        // The two buy buttons differ only in text, style, icon and callback; ButtonStyle here and
        // SubtleButtonStyle below give them different looks.
        CustomButton(
            tag = "id_home_proxy_buy_on_site_button",
            text = stringResource(R.string.home_subscriptions_empty_state_buy_btn_1),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.sectionSpacing),
            colors = ButtonStyle,
            iconRes = R.drawable.ic_16_crypto,
            onClick = onBuyOnSiteClick
        )

        CustomButton(
            tag = "id_home_proxy_buy_through_tg",
            text = stringResource(R.string.home_subscriptions_empty_state_buy_btn_2),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.sectionSpacing),
            colors = SubtleButtonStyle,
            iconRes = R.drawable.ic_16_chat,
            onClick = onBuyThroughTgClick
        )
    }

}
