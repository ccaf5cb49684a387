/*
 * Lays out one row of a benefit comparison: a description on the left, then a free column and a
 * premium column of equal fixed width. Each column shows its string when one is given. When the
 * string is empty it falls back to an icon: a close mark for the free column and a check for the
 * premium one. Column widths come from the screen configuration, so rows built with the same
 * compact flag line up as a table.
 */
package app.premium

import android.annotation.SuppressLint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.R
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

@SuppressLint("UnrememberedMutableInteractionSource")
@Composable
fun PremiumBenefitItem(
    textDescription: String,
    textFree: String,
    textPremium: String,
    testId: String,
    compact: Boolean
) {
    // In compact mode the columns are sized from the screen height instead of the width
    val parentWidth = (if (compact) LocalConfiguration.current.screenHeightDp / 1.5 else LocalConfiguration.current.screenWidthDp).toInt()

    val description = "$textDescription"

    var modifier = Modifier
    // A click handler is attached only in compact mode and only when there is a description;
    // otherwise the row keeps the bare Modifier.
    val clickableShowDescription = if (compact && textDescription.isNotEmpty())
        modifier.clickable {
        } else modifier

    Row(
        modifier = clickableShowDescription,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1f lets the description take whatever width the two fixed columns leave. It has
        // no end padding, so it runs right up to the free column.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = Dimens.padding, top = Dimens.padding, end = 0.dp, bottom = Dimens.padding)
                .setSemanticsTag(testId),
            text = description,
            color = colorResource(id = R.color.text_primary),
            style = AppTypography.smallLabelSemiBoldTextStyle
        )

        // Each column is a fifth of parentWidth. For example, a compact layout on a 900dp-tall
        // screen gives 900 / 1.5 = 600, so each column is 120dp, while a 400dp-wide screen outside
        // compact mode gives 80dp.
        Box(
            modifier = Modifier.width((parentWidth * 0.2f).dp),
            contentAlignment = Alignment.Center
        ) {
            // An empty textFree shows a close icon in the weak text colour instead of text.
            if (textFree.isEmpty()) {
                Icon(
                    painter = painterResource(id = R.drawable.r_close_secondary24dp),
                    contentDescription = null,
                    tint = colorResource(id = R.color.text_weak)
                )
            } else {
                Text(
                    text = textFree,
                    color = colorResource(id = R.color.text_primary),
                    textAlign = TextAlign.Center,
                    style = AppTypography.smallLabelSemiBoldTextStyle
                )
            }
        }

        Box(
            modifier = Modifier.width((parentWidth * 0.2f).dp),
            contentAlignment = Alignment.Center
        ) {
            // An empty textPremium shows a check icon tinted with the primary icon colour instead
            // of text.
            if (textPremium.isEmpty()) {
                Icon(
                    painter = painterResource(id = R.drawable.r_check_secondary24dp),
                    contentDescription = null,
                    tint = colorResource(id = R.color.icon_primary)
                )
            } else {
                // Premium text is always laid out left-to-right, even in a right-to-left locale.
                // One centred white line in the semi-bold label style (PremiumBenefitText.java is
                // the compiled form of this lambda).
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    Text(
                        text = textPremium,
                        color = colorResource(id = R.color.white),
                        textAlign = TextAlign.Center,
                        style = AppTypography.smallLabelSemiBoldTextStyle
                    )
                }
            }
        }
    }
}
