/*
 * Draws a tappable header row made of a star icon, a title, a flexible gap and a chevron, and then
 * a full-width divider. Tapping the row flips the caller's expanded state. The chevron angle is
 * only read from the State the caller supplies, so this class writes expansion and reads rotation.
 * Content emits the Row and the divider as siblings, so the layout that calls it decides how they
 * stack.
 */
package app.servers.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import app.helpers.setSemanticsTag
import com.brivofen.R
import java.util.Locale

/**
 * Icon + text + chevron row that toggles the visibility of favorites section.
 *
 * @param expanded mutable state controlling section visibility
 * @param chevronRotation animated rotation value for chevron
 */
class FavoritesHeaderItem(
    private val expanded: MutableState<Boolean>,
    private val chevronRotation: State<Float>,
) {
    @Composable
    fun Content() {
        // The click lambda is remembered once for this composition position and negates
        // expanded.value, so each tap flips false to true or true to false. Anything that reads
        // the same state then recomposes.
        Row(
            modifier = Modifier
                .clickable(onClick = remember { { expanded.value = !expanded.value } })
                .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding)
                .setSemanticsTag("id_hotspot_view_favorite_section"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null contentDescription marks the star as decorative, so accessibility services
            // skip it.
            Icon(
                painter = painterResource(R.drawable.ic_star),
                contentDescription = null,
                modifier = Modifier.size(Dimens.iconSize),
                tint = colorResource(R.color.iconPrimaryColor),
            )
            Text(
                modifier = Modifier
                    .setSemanticsTag("id_hotspot_top_title")
                    .padding(start = Dimens.startPadding),
                text = stringResource(R.string.recommended_favorites)
                    .lowercase(Locale.ROOT)
                    .replaceFirstChar {
                        // The title is lowercased with Locale.ROOT and then only its first
                        // character is title-cased with the default locale, so "RECOMMENDED
                        // FAVORITES" becomes "Recommended favorites". A first character that is
                        // not lowercase, such as a digit, is kept as it is, and an empty string
                        // stays empty.
                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                    },
                color = colorResource(R.color.iconPrimaryColor),
                style = AppTypography.smallTitleRegularTextStyle,
            )
            // A weight of 1f gives the spacer all the leftover width, which pushes the chevron to
            // the end edge.
            Spacer(modifier = Modifier.weight(1f))
            // chevronRotation.value is read during composition, so every change to the angle
            // recomposes Content. The value is used as degrees for rotate.
            Icon(
                modifier = Modifier.rotate(chevronRotation.value),
                painter = painterResource(R.drawable.ic_chevron_down),
                contentDescription = null,
                tint = colorResource(R.color.iconSecondaryColor),
            )
        }
        // The divider sits outside the Row, so it spans the full width and not just the row's
        // padded content.
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.stroke),
        )
    }
}
