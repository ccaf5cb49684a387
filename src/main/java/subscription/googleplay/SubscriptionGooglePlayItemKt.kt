/*
 * Renders one Google Play subscription option as a tappable card showing the plan title, the
 * per-month price, the billing period label and the total billed amount, with a discount badge
 * only for the "1_year" plan. The subscriptionId string chooses the title, the period label, the
 * paddings and text styles, and whether the badge appears. Touches go through a pointer interop
 * filter rather than the button itself: the filter sets a remembered selected flag that switches
 * the border, and calls onClick on release. The badge text reports its layout once and switches to
 * a smaller style if it wraps.
 */
package subscription.googleplay

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.helpers.setSemanticsTag
import ui.inputcontrols.CustomMenuButtonBasic
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import java.text.NumberFormat
import java.util.Locale
import com.brivofen.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SubscriptionGooglePlayItem(
    subscriptionId: String,
    pricePerPeriod: Double,
    pricePerMonth: Double,
    priceCurrencyCode: String?,
    savePercent: Int,
    onClick: () -> Unit
) {
    // Press state kept across recompositions; true only between ACTION_DOWN and ACTION_UP or
    // ACTION_CANCEL, and it drives the border width and colour below.
    val selected = remember { mutableStateOf(false) }
    // Context of the composition, used later for getString with a format argument.
    val density = LocalContext.current
    // Unknown ids fall back to the generic price string, so a new plan id still renders with a
    // title.
    val title =
        when (subscriptionId) {
            "1_year" -> stringResource(R.string.subscription_yearly_price_title)
            "1_week" -> stringResource(R.string.subscription_weekly_price_title)
            "1_month" -> stringResource(R.string.subscription_monthly_price_title)
            else -> stringResource(R.string.price)
        }
    // Only the yearly plan gets wider horizontal padding, the headline text styles, extra start
    // padding on the period text and the discount badge.
    val isTopToShow = subscriptionId == "1_year"
    // Formats with two decimals in the device locale, then uppercases with Locale.ROOT so the
    // currency code is uppercased the same way in every locale; e.g. 4.5 and "usd" give "4.50
    // USD", or "4,50 USD" in a German locale. A null currency code leaves "4.50 " with a trailing
    // space.
    val pricePerMonthText = String.format(
        Locale.getDefault(),
        "%.2f %s", pricePerMonth.toFloat(), priceCurrencyCode ?: "",
    ).uppercase(Locale.ROOT)
    // Only "1_week" is labelled per week; every other id, "1_year" included, is labelled per
    // month, matching the per-month price shown.
    val period =
        when (subscriptionId) {
            "1_week" -> stringResource(R.string.per_week)
            else -> stringResource(R.string.per_month)
        }
    val configuration = LocalConfiguration.current
    val isWideScreen = remember(configuration) { configuration.screenWidthDp >= 390 }
    // Holds the last layout result of the mediumDisplayBold badge text; null until that text has
    // been laid out once.
    val textHeight = remember { mutableStateOf<TextLayoutResult?>(null) }
    // A missing layout counts as one line, so the first composition always tries the larger badge
    // style.
    val isOneLine = textHeight.value?.let { output: TextLayoutResult? ->
        output?.lineCount == 1
    } ?: true
    // Keyed on onClick so a new callback replaces the handler and ACTION_UP never calls a stale
    // lambda.
    val onFocusChangedModifier = remember(onClick) {
        { event: MotionEvent ->
            when (event.action) {
                // Setting the flag recomposes the card with the selected border width and
                // selection colour.
                MotionEvent.ACTION_DOWN -> selected.value = true
                MotionEvent.ACTION_UP -> {
                    selected.value = false
                    // The flag is cleared before onClick runs, so the card is drawn unselected
                    // even if the callback navigates away.
                    onClick()
                }
                // A cancelled gesture only clears the highlight and does not count as a click.
                MotionEvent.ACTION_CANCEL -> selected.value = false
            }
            // Every action is reported as consumed, including actions not matched above, such as
            // ACTION_MOVE.
            true
        }
    }

    Box {
        // The button is given empty text and isClickable false, so clicks reach onClick only
        // through the pointerInteropFilter on its modifier. The border is applied before the clip
        // and uses its own corner radius, while the background is clipped to Dimens.cornerRadius.
        CustomMenuButtonBasic(
            modifier = Modifier
                .then(Modifier
                    .padding(top = Dimens.topPadding)
                    .setSemanticsTag("id_subscription_item_view_root_$subscriptionId")
                    .border(
                        if (selected.value) Dimens.selectedBorderWidth else Dimens.borderWidth,
                        if (selected.value) colorResource(R.color.selection) else Color.Transparent,
                        RoundedCornerShape(Dimens.borderCornerRadius)
                    )
                    .clip(RoundedCornerShape(Dimens.cornerRadius))
                    .background(colorResource(R.color.desKeyBackground)))
                    .pointerInteropFilter(onTouchEvent = onFocusChangedModifier),
            text = "",
            isClickable = false,
            content = {
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(
                            start = if (isTopToShow) Dimens.margin16 else Dimens.margin8,
                            end = if (isTopToShow) Dimens.margin16 else Dimens.margin8,
                            top = Dimens.topPadding,
                            bottom = Dimens.textBottomPadding
                        )
                ) {
                    Text(
                        text = title, textAlign = TextAlign.Center,
                        style = if (isTopToShow) AppTypography.smallHeadlineSemiBoldTextStyle else AppTypography.smallDisplaySemiBoldTextStyle,
                        color = colorResource(R.color.primaryText),
                    )
                    // The explicit 20.sp overrides the font size of whichever style is chosen, so
                    // the price has the same size on every plan.
                    Text(
                        modifier = Modifier.padding(top = Dimens.textTopPadding),
                        text = pricePerMonthText,
                        style = if (isTopToShow) AppTypography.smallHeadlineBoldTextStyle else AppTypography.mediumDisplayBoldTextStyle,
                        color = colorResource(R.color.primaryText),
                        fontSize = 20.sp
                    )
                    Text(
                        modifier = Modifier
                            .padding(top = Dimens.textTopPadding)
                            .padding(start = if (isTopToShow) Dimens.margin8 else 0.dp),
                        text = period,
                        style = if (isTopToShow) AppTypography.smallHeadlineBoldTextStyle else AppTypography.mediumDisplayBoldTextStyle,
                        color = colorResource(R.color.primaryText)
                    )
                    // Unlike the per-month price, the billed amount uses Float.toString and the
                    // raw currency code, so 50.0 and "usd" give "50.0 usd" before they are placed
                    // into the billed string.
                    Text(
                        modifier = Modifier
                            .padding(top = Dimens.textTopPadding * 2)
                            .fillMaxWidth(),
                        text = density.getString(R.string.billed, "${pricePerPeriod.toFloat()} ${priceCurrencyCode ?: ""}"),
                        style = if (isTopToShow) AppTypography.smallLabelRegularTextStyle else AppTypography.smallBodyRegularTextStyle,
                        color = colorResource(R.color.secondaryText),
                    )
                }
            },
            horizontalPadding = Dimens.borderWidth,
            verticalPadding = Dimens.borderWidth,
        )

        // The badge is a sibling of the button inside the outer Box, aligned to its top end, so it
        // draws over the card's corner.
        if (isTopToShow) {
            Box(
                modifier = Modifier
                    .padding(end = Dimens.badgeEndPadding)
                    .align(Alignment.TopEnd)
            ) {
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .setSemanticsTag("id_subscription_item_badge")
                        .align(Alignment.TopEnd)
                ) {
                    // The badge background image is a fixed square of Dimens.badgeSize, and the
                    // percentage text is centred on top of it.
                    Image(
                        painter = painterResource(R.drawable.bg_badge),
                        contentDescription = null,
                        modifier = Modifier.size(Dimens.badgeSize, Dimens.badgeSize)
                    )
                    // Before any layout result exists, isOneLine is true, so the mediumDisplayBold
                    // text is tried first. Once its layout reports more than one line, the
                    // smallHeadlineBold text replaces it. That text has no onTextLayout, so
                    // textHeight is never updated again and the choice stays for this composition.
                    if (isOneLine) {
                        // NumberFormat applies the device locale's digits and grouping, so
                        // savePercent 20 gives "-20%". The remembered onTextLayout lambda writes
                        // to textHeight, which recomposes the item and re-evaluates isOneLine.
                        Text(
                            text = "-${NumberFormat.getInstance(Locale.getDefault()).format(savePercent)}%",
                            modifier = Modifier
                                .setSemanticsTag("id_subscription_item_badge_percentage")
                                .align(Alignment.Center)
                                .padding(bottom = Dimens.cornerRadius),
                            style = AppTypography.mediumDisplayBoldTextStyle,
                            color = colorResource(R.color.desKeyBackground),
                            textAlign = TextAlign.Center,
                            onTextLayout = remember { { result: TextLayoutResult -> textHeight.value = result } },
                        )
                    } else {
                        // Uses the same semantics tag as the larger variant, so tests find the
                        // percentage whichever style is shown.
                        Text(
                            text = "-${NumberFormat.getInstance(Locale.getDefault()).format(savePercent)}%",
                            modifier = Modifier
                                .setSemanticsTag("id_subscription_item_badge_percentage")
                                .align(Alignment.Center)
                                .padding(bottom = Dimens.cornerRadius),
                            style = AppTypography.smallHeadlineBoldTextStyle,
                            color = colorResource(R.color.desKeyBackground),
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    }
}
