/*
 * Renders one selectable subscription plan tile, with a discount badge laid over its top-right
 * corner for the known multi-month plans. The plan id picks a localized duration label and decides
 * whether the badge and the per-month display appear. The total price is formatted with its
 * currency code, and the monthly amount goes to SubscriptionPlateContent for the tile body.
 * Touches go through an InputControlListener that is handed the remembered selected state, and
 * that state drives the purple border.
 */
package com.brivofen.feature.subscription.presentation.components

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import com.brivofen.globalconfig.build.FlavorBuildType
import subscription.googleplay.SubscriptionPlateContent
import ui.inputcontrols.CustomMenuButtonBasic
import ui.inputcontrols.InputControlListener
import java.text.NumberFormat
import java.util.Locale
import com.brivofen.R

/**
 * The unchecked-cast suppression covers the cast of the remembered listener to a (MotionEvent) ->
 * Boolean function below.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SubscriptionPlateComponent(
    planId: String,
    monthlyPrice: Double,
    price: Double,                    // Total price for this plan period
    currencyCode: String?,
    discountPercent: Int,
    flavorBuildType: FlavorBuildType,
    onClick: () -> Unit
) {
    // Starts false each time the tile enters composition. It is read only by the border here and
    // is handed to the touch listener, which is the only place it could change.
    val selected = remember { mutableStateOf(value = false) }
    val context = LocalContext.current
    // Any unrecognized plan id falls back to the default duration string. Kotlin's lowercase()
    // uses the invariant locale, not the device one.
    val durationText = when (planId) {
        "1_year" -> stringResource(id = R.string.subscription_duration_1_year)
        "6_months" -> stringResource(id = R.string.subscription_duration_6_months)
        "3_plus_1_years" -> stringResource(id = R.string.subscription_duration_3_plus_1_years)
        else -> stringResource(id = R.string.subscription_duration_default)
    }.lowercase()

    // Only the known multi-month plans carry a discount badge
    val showDiscountBadge: Boolean = when (planId) {
        "1_year", "6_months", "3_plus_1_years" -> true
        else -> false
    }

    // Goes through Float and keeps two decimals in the device locale. For example, 59.99 with
    // "usd" gives "59.99 USD" (or "59,99 USD" in a comma-decimal locale), and a null currency
    // leaves a trailing space.
    val formattedTotalPrice = String.format(
        Locale.getDefault(), "%.2f %s",
        price.toFloat(),
        currencyCode ?: ""
    ).uppercase()

    // Children stack in order, so the badge declared after the plate is drawn on top of it.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
    ) {
        // The top padding leaves a band where the top-end badge can sit. The border comes before
        // the clip, so it is not clipped by the plate's rounded shape. With an empty text and
        // isClickable false, input reaches the plate only through the pointer filter.
        CustomMenuButtonBasic(
            modifier = Modifier
                .padding(top = Dimens.topPadding)
                .setSemanticsTag("id_subscription_item_view_root_$planId")
                .border(
                    if (selected.value) Dimens.selectedBorderWidth
                    else Dimens.borderWidth,
                    if (selected.value) colorResource(id = R.color.purple_app)
                    else Color.Transparent,
                    RoundedCornerShape(Dimens.cornerRadius)
                )
                .clip(RoundedCornerShape(Dimens.plateCornerRadius))
                .background(colorResource(id = R.color.gray_1))
                .pointerInteropFilter(
                    requestDisallowInterceptTouchEvent = null,
                    onTouchEvent = remember(onClick) {
                        // Keyed on onClick, so a new listener is built whenever the caller passes
                        // a different callback. Otherwise the same instance survives
                        // recompositions.
                        InputControlListener(selected, onClick, 1)
                    } as (MotionEvent) -> Boolean
                )
                .then(Modifier),
            text = "",
            isClickable = false,
            content = {
                SubscriptionPlateContent(
                    title = durationText,
                    showPerMonth = showDiscountBadge,
                    price = formattedTotalPrice,
                    buildType = flavorBuildType,
                    priceAmount = monthlyPrice,
                    currencyCode = currencyCode,
                    context = context
                ).invoke(this)
            },
            horizontalPadding = Dimens.borderWidth,
            verticalPadding = Dimens.borderWidth,
        )
        // The badge uses the same plan-id check as the per-month flag, and it shows
        // discountPercent whatever its value. For example, 0 still renders as "-0%".
        if (showDiscountBadge) {
            Box(
                modifier = Modifier
                    .padding(
                        end = Dimens.badgeEndPadding
                    )
                    .align(Alignment.TopEnd)
            ) {
                // The wrapper sizes to its content, so the text centers over the badge image
                // rather than over the whole corner area.
                Box(
                    modifier = Modifier
                        .wrapContentWidth()
                        .setSemanticsTag("id_subscription_item_badge")
                        .align(Alignment.CenterEnd)
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.bg_badge_discount),
                        modifier = Modifier.size(Dimens.badgeIconSize),
                        contentDescription = null,
                    )
                    // NumberFormat applies the device locale's digits and grouping, so 25 becomes
                    // "-25%". The bottom padding lifts the text above the image's center.
                    Text(
                        text = "-" + NumberFormat.getInstance(Locale.getDefault())
                            .format(discountPercent) + "%",
                        style = AppTypography.mediumDisplayBoldTextStyle,
                        color = colorResource(id = R.color.gray_1),
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .setSemanticsTag("id_subscription_item_badge_percentage")
                            .align(Alignment.Center)
                            .padding(bottom = Dimens.plateCornerRadius)
                    )
                }
            }
        }
    }
}
