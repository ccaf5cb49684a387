/*
 * Draws the collapsible header of the premium server section as one lazy list item: a clickable
 * row holding a warning icon, a title, a premium badge for users without premium and a rotated
 * arrow, with a divider below. The caller owns both the expanded flag and the arrow angle. A click
 * runs a StateToggler built from the expanded flag. The arrow reads its angle state on each
 * composition, so the arrow redraws whenever the caller's angle changes.
 */
package app.servers.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.helpers.titlecase
import app.helpers.setSemanticsTag
import app.premium.PremiumBenefitsBadge
import app.premium.StateToggler
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import com.brivofen.R
import java.util.Locale

internal class PremiumSectionItem(
    private val expandedState: MutableState<Boolean>,
    private val isPremium: Boolean,
    private val arrowRotation: State<Float>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The StateToggler is built once and remembered, so recompositions reuse the same click
        // handler. If a different expandedState is passed later, the remembered handler still
        // holds the first one.
        val onToggle = remember { StateToggler(expandedState, 5) }
        // The whole padded row is the click target, and the semantics tag is applied after
        // padding.
        val rowModifier = Modifier.clickable(onClick = onToggle).padding(
            horizontal = Dimens.horizontalPadding,
            vertical = Dimens.verticalPadding,
        ).setSemanticsTag("id_hotspot_view_premium_section")
        Row(rowModifier, verticalAlignment = Alignment.CenterVertically) {
            // The icon has no content description, so accessibility services skip it.
            Icon(
                painterResource(R.drawable.warning),
                null,
                modifier = Modifier.size(Dimens.iconSize),
                colorResource(R.color.text),
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    modifier = Modifier.setSemanticsTag("id_hotspot_top_title")
                        .padding(start = Dimens.topPadding),
                    color = colorResource(R.color.text),
                    style = AppTypography.smallHeadlineMediumTextStyle,
                    text = stringResource(R.string.hotspot_welcome_title)
                        .lowercase().replaceFirstChar {
                            // The title is lowercased first, then only the first character goes
                            // through titlecase with the default locale, so "WELCOME HOME"
                            // would show as "Welcome home".
                            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                        },
                )
                // The premium badge and its leading spacer appear only when isPremium is false.
                if (!isPremium) {
                    Spacer(Modifier.width(Dimens.spacerWidth))
                    PremiumBenefitsBadge(text = stringResource(R.string.label_premium))
                }
            }
            // The weighted spacer takes all leftover width, which pushes the arrow to the far end
            // of the row.
            Spacer(Modifier.weight(1f))
            // Reading arrowRotation.value here ties the arrow's angle to the caller's state, so
            // each change recomposes the icon.
            Icon(
                painterResource(R.drawable.arrow_down),
                null,
                Modifier.rotate(arrowRotation.value),
                colorResource(R.color.dark_teal),
            )
        }
        // The divider sits outside the Row, so it spans the full width below the header.
        HorizontalDivider(Modifier.fillMaxWidth(), color = colorResource(R.color.divider))
    }
}
