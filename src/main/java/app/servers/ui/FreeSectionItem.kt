/*
 * Draws the collapsible header row for the free-servers section of a lazy list. The row holds an
 * indicator icon, a title and a chevron, followed by a full-width divider. Clicking the row runs a
 * FlagAction built from 5, onClick and isExpanded, cast to a no-argument function. The class only
 * reads chevronRotation and never writes isExpanded itself, so whatever owns those states drives
 * the animation and the expansion.
 */
package app.servers.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.helpers.setSemanticsTag
import app.home.FlagAction
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens
import com.brivofen.R
import java.util.Locale

internal class FreeSectionItem(
  private val onClick: (Any?) -> Unit,
  private val isExpanded: MutableState<Boolean>,
  private val chevronRotation: State<Float>,
) {
  @Composable
  operator fun LazyItemScope.invoke() {
    // The whole row is the click target, and the semantics tag lets tests find it.
    Row(
      modifier =
        Modifier.clickable(
            enabled = true,
            onClick = FlagAction(5, onClick, isExpanded) as () -> Unit,
          )
          .padding(horizontal = Dimens.rowHorizontalPadding, vertical = Dimens.rowVerticalPadding)
          .setSemanticsTag(tag = "id_hotspot_view_free_section"),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Icon(
        modifier =
          Modifier.size(size = Dimens.iconSize),
        painter = painterResource(id = R.drawable.ic_free_servers_indicator),
        contentDescription = null,
        tint = colorResource(id = R.color.tpaas_black),
      )
      // The title carries its own semantics tag and is indented from the indicator icon by
      // titleStartPadding.
      Text(
        modifier =
          Modifier.setSemanticsTag(tag = "id_hotspot_top_title")
            .padding(start = Dimens.titleStartPadding),
        text =
          stringResource(id = R.string.free_servers).lowercase(locale = Locale.ROOT).replaceFirstChar {
            // The string is first lowercased with Locale.ROOT, and then only its first character
            // is titlecased with the default locale, so "FREE SERVERS" becomes "Free servers".
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
          },
        color = colorResource(id = R.color.tpaas_black),
        style = AppTypography.smallHeadlineMediumTextStyle,
      )
      // The weighted spacer takes all remaining width, pushing the chevron to the row's end.
      Spacer(modifier = Modifier.weight(1f))
      // The rotation value is read during composition, so each change of the animated state
      // recomposes and turns the chevron.
      Icon(
        modifier = Modifier.rotate(degrees = chevronRotation.value),
        painter = painterResource(id = R.drawable.ic_arrow),
        contentDescription = null,
        tint = colorResource(id = R.color.tpaas_grey_9E9E9E),
      )
    }
    // The divider is emitted after the Row, not inside it, and spans the full width.
    HorizontalDivider(Modifier.fillMaxWidth(), color = colorResource(id = R.color.tpaas_border_grey))
  }
}
