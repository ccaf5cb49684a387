/*
 * Draws the inside of a subscription plan card: a title, a price line with a fixed month suffix,
 * and, when `showPerMonth` is set, a second label. All data comes from constructor values, so an
 * instance is built once and then invoked from a Box content lambda. `buildType` alone decides
 * that second label's wording, colour, text style and whether it is drawn as a filled chip. The
 * free APK build gets a plain secondary-coloured line, and every other build gets a dark label on
 * a `text_primary` background.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import com.brivofen.globalconfig.build.FlavorBuildType
import java.util.Locale
import com.brivofen.R

/**
 * Drawn as the content of a Box: a Box content lambda calls invoke(this) with its BoxScope.
 */
internal class SubscriptionPlateContent(
    private val title: String,
    private val showPerMonth: Boolean,
    private val price: String,
    private val buildType: FlavorBuildType,
    private val priceAmount: Double,
    private val currencyCode: String?,
    private val context: Context,
) {

    @Composable
    operator fun invoke(scope: BoxScope) {
        // The column has only vertical padding, so the title and price sit flush with the card's
        // horizontal edges.
        Column(
            modifier = Modifier.padding(
                horizontal = 0.dp,
                vertical = Dimens.verticalPadding,
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                modifier = Modifier.setSemanticsTag("id_subscription_item_view_title"),
                text = title,
                color = colorResource(R.color.text_primary),
                style = AppTypography.smallTitleSemiBoldTextStyle,
            )

            Spacer(modifier = Modifier.height(Dimens.spacing))

            Row(
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
            ) {
                // The base style comes from the Text, and each span overrides it. The price uses
                // the medium subtitle span, and the suffix uses the smaller label span. For
                // example, price "4.99 €" renders as "4.99 € / " followed by the month string.
                // This suffix is added whether or not `showPerMonth` is set.
                Text(
                    modifier = Modifier.setSemanticsTag("id_subscription_item_view_price"),
                    text = buildAnnotatedString {
                        withStyle(
                            AppTypography.mediumSubtitleSemiBoldTextStyle.toSpanStyle(),
                        ) {
                            append(price)
                        }
                        withStyle(
                            AppTypography.smallLabelSemiBoldTextStyle.toSpanStyle(),
                        ) {
                            append(" / ${stringResource(R.string.common_calendar_month)}")
                        }
                    },
                    color = colorResource(R.color.plus_lighting),
                    style = AppTypography.mediumDisplayBoldTextStyle,
                )
            }

            // With `showPerMonth` false, the card ends after the price row.
            if (showPerMonth) {
                Spacer(modifier = Modifier.height(Dimens.spacing))

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        // Outside the free APK build the label is drawn as a rounded, filled chip.
                        modifier = Modifier.setSemanticsTag("id_subscription_item_view_price_per_month")
                            .run {
                                // Order matters in this chain. `clip` comes before `background` so
                                // the fill takes the rounded shape. Both `padding` calls come
                                // after `background`, so the spacing falls inside the chip:
                                // `verticalPadding` on the sides and `smallVerticalPadding` above
                                // and below. `align` resolves through the enclosing Row's scope.
                                if (buildType != FlavorBuildType.FREE_APK) {
                                    then(
                                        Modifier
                                            .clip(RoundedCornerShape(Dimens.cornerRadius))
                                            .background(
                                                color = colorResource(R.color.text_primary),
                                            )
                                            .padding(
                                                horizontal = Dimens.verticalPadding,
                                                vertical = 0.dp,
                                            )
                                            .padding(
                                                horizontal = 0.dp,
                                                vertical = Dimens.smallVerticalPadding,
                                            )
                                            .wrapContentSize(align = Alignment.Center)
                                            .align(Alignment.CenterVertically),
                                    )
                                } else {
                                    // The free APK build keeps only the semantics tag, with no
                                    // chip, fill or padding.
                                    this
                                }
                            },
                        text = buildString {
                            // `priceAmount` is narrowed to Float and printed with two decimals in
                            // the device locale, followed by the upper-cased currency code. For
                            // example, 4.5 with "eur" gives "4.50 EUR", or "4,50 EUR" in a locale
                            // that uses a decimal comma. A null currency leaves "4.50 " with a
                            // trailing space.
                            val pricePerMonth = String.format(
                                Locale.getDefault(),
                                "%.2f %s",
                                priceAmount.toFloat(),
                                currencyCode.orEmpty(),
                            ).uppercase()

                            // The free APK build appends the formatted amount, a space and the
                            // `per_week` string. Every other build passes the title and formatted
                            // amount into the `per_year_pattern` format string. Both read strings
                            // through `context` rather than `stringResource`.
                            when (buildType) {
                                FlavorBuildType.FREE_APK -> {
                                    append("$pricePerMonth ")
                                    append(context.getString(R.string.per_week))
                                }

                                else -> {
                                    append(context.getString(R.string.per_year_pattern, title, pricePerMonth))
                                }
                            }
                        },
                        color = when (buildType) {
                            // In non-free builds, `ui_dark` text sits on the `text_primary` chip
                            // fill set above.
                            FlavorBuildType.FREE_APK -> colorResource(R.color.text_secondary)
                            else -> colorResource(R.color.ui_dark)
                        },
                        style = when (buildType) {
                            // The free APK build reuses the small label style from the price
                            // suffix. Other builds use a bold body style inside the chip.
                            FlavorBuildType.FREE_APK -> AppTypography.smallLabelSemiBoldTextStyle
                            else -> AppTypography.smallBodyBoldTextStyle
                        },
                    )
                }
            }
        }
    }
}
