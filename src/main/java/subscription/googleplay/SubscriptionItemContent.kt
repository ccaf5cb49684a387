/*
 * Renders one subscription offer as a Compose column with a title, a price-and-period line and,
 * when enabled, a highlighted badge showing a per-month price. Every displayed value is fixed when
 * the object is built, and invoke only reads those values to emit the UI. The badge text is the
 * one piece that needs the stored Context, which formats a string resource with the monthly price
 * and currency code.
 */
package subscription.googleplay

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import com.brivofen.R

/**
 * All inputs are immutable vals, so showing a different offer or price means constructing a new
 * instance rather than updating this one.
 */
class SubscriptionItemContent(
    private val showPricePerMonth: Boolean,
    private val title: String,
    private val price: String,
    private val period: String,
    private val context: Context,
    private val monthlyPrice: Double,
    private val currencyCode: String
) {
    @Composable
    operator fun invoke(
        scope: BoxScope
    ) {
        Column(
            modifier = Modifier.padding(vertical = Dimens.paddingMedium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // align(Alignment.CenterVertically) is a RowScope modifier, so it only compiles
                // because this Text sits inside the Row.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .setSemanticsTag("id_subscription_item_view_title"),
                    text = title,
                    color = colorResource(R.color.content_main),
                    style = AppTypography.smallTitleSemiBoldTextStyle
                )
            }
            // Separates the title row from the price row; the later badge uses the same gap.
            Spacer(Modifier.height(Dimens.spacingSmall))
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
                verticalAlignment = Alignment.Bottom
            ) {
                Text(
                    modifier = Modifier
                        .setSemanticsTag("id_subscription_item_view_price"),
                    text = buildAnnotatedString {
                        // The two span styles override the mediumDisplayBold base style for their
                        // parts: the price is headline-sized, the period suffix body-sized.
                        withStyle(AppTypography.smallHeadlineRegularTextStyle.toSpanStyle()) {
                            append(price)
                        }
                        withStyle(AppTypography.smallBodyRegularTextStyle.toSpanStyle()) {
                            // With price "4.99" and period "month" this yields "4.99 / month", and
                            // the separator and spaces take the smaller body style because they
                            // sit in this second span.
                            append(" / $period")
                        }
                    },
                    color = colorResource(R.color.content_primary),
                    style = AppTypography.mediumDisplayBoldTextStyle
                )
            }
            // The spacer is inside the condition so no empty gap remains when the badge is hidden.
            if (showPricePerMonth) {
                Spacer(Modifier.height(Dimens.spacingSmall))
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Modifier order matters here: clip comes before background so the fill gets
                    // rounded corners, and the paddings follow background so the coloured area
                    // extends around the text. The Double price is converted to Float before being
                    // passed with currencyCode as format arguments, so the resource's placeholders
                    // must accept a float and a string in that order.
                    Text(
                        modifier = Modifier
                            .setSemanticsTag("id_subscription_item_view_price_per_month")
                            .clip(RoundedCornerShape(Dimens.cornerRadius))
                            .background(colorResource(R.color.content_active))
                            .padding(horizontal = Dimens.paddingMedium)
                            .padding(vertical = Dimens.paddingSmall)
                            .wrapContentSize(Alignment.Center)
                            .align(Alignment.CenterVertically),
                        text = context.getString(R.string.app_subscription_price_per_month, monthlyPrice.toFloat(), currencyCode),
                        color = colorResource(R.color.content_primary),
                        style = AppTypography.smallLabelSemiBoldTextStyle
                    )
                }
            }
        }
    }
}
