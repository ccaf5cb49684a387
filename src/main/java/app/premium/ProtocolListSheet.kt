/*
 * Builds the body of a bottom sheet: a white column with rounded top corners, a small grey handle
 * centred between two equal spacers, and a lazy list of rows. The list content comes from
 * ItemsLazyColumn in mode 0, so rows show only their titles.
 */
package app.premium

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.R
import app.uikit.loader.Dimens
import kotlinx.collections.immutable.ImmutableList
import ui.inputcontrols.ListBoxSheetItem

@Composable
internal fun ProtocolsSheetContent(
    items: ImmutableList<ListBoxSheetItem>,
    onSelect: (ListBoxSheetItem) -> Unit,
) {
    // Clipping comes before the background so the white fill follows the rounded top corners; the
    // bottom corners stay square.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(Dimens.sheetCornerRadius, Dimens.sheetCornerRadius, 0.dp, 0.dp))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(Dimens.sheetHandleSpacing))
        // Only the handle is centred; the other children keep the column's Start alignment.
        Box(
            modifier = Modifier
                .size(Dimens.sheetHandleWidth, Dimens.sheetHandleHeight)
                .clip(RoundedCornerShape(Dimens.sheetHandleCornerRadius))
                .background(colorResource(R.color.grey_x_i))
                .align(Alignment.CenterHorizontally),
        )
        Spacer(modifier = Modifier.height(Dimens.sheetHandleSpacing))

        // The navigation bar padding keeps the last rows clear of the system bar, and the content
        // is remembered under items and onSelect, so it is rebuilt only when one of them changes.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
            content = remember(items, onSelect) { ItemsLazyColumn(items, onSelect, 0) },
        )
    }
}
