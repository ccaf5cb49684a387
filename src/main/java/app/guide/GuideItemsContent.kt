/*
 * Draws one row of a guide list and picks the layout by variant. Variant 0 shows a guide entry's
 * icon and title, followed by its text. Every other variant shows the entry as plain black text.
 */
package app.guide

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.drawer.GuideItem

internal class GuideItemsContent(
	val variant: Int,
	val items: List<Any?>
) {

	@Composable
	operator fun invoke(scope: LazyItemScope, index: Int) {
		when (variant) {
			0 -> {
				// Throws ClassCastException unless items holds GuideItem values when variant is 0.
				val item = items[index] as GuideItem
				// The last row is judged against GuideItem.all, not against items. For example,
				// with 4 entries in GuideItem.all, only index 3 counts as last.
				val isLastItem = index == GuideItem.all.size - 1
				GuideTitleItem(
					item.iconRes,
					stringResource(item.titleRes)
				)
				GuideTextItem(
					stringResource(item.textRes),
					isLastItem,
					index
				)
			}
			else -> {
				// Any non-zero variant needs String entries.
				val item = items[index] as String
				Text(
					text = item,
					modifier = Modifier.fillMaxWidth(),
					color = Color.Black,
					style = TextStyle(
						fontSize = 14.sp,
						fontWeight = FontWeight.Medium,
						lineHeight = 16.sp
					)
				)
			}
		}
	}
}
