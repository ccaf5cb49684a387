/*
 * Renders the trailing icon of a search field as two animated slots of the same size, switched by
 * whether query is empty. An empty query shows SearchFieldIconLambdas. Any text shows the
 * SearchFieldCloseIconLambda slot instead, which is tagged for tests, and tapping it calls onClose
 * with an empty string. Both slots fade and scale in and out.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.helpers.setSemanticsTag

class SearchFieldContent(
	private val size: Dp,
	private val query: String,
	private val interactionSource: MutableInteractionSource,
	private val onClose: (String) -> Unit
) {
	@Composable
	operator fun invoke() {
		val modifier = Modifier.size(size)
		AnimatedVisibility(query.length == 0, modifier, fadeIn() + scaleIn(), scaleOut() + fadeOut(), content = SearchFieldIconLambdas)
		val modifier2 = Modifier.size(size)
		val with =
			modifier2.clickable(interactionSource = interactionSource, indication = null, onClick = { onClose("") })
		AnimatedVisibility(query.length > 0, with.setSemanticsTag("et_search_close_icon"), fadeIn() + scaleIn(), scaleOut() + fadeOut(), content = SearchFieldCloseIconLambda)
	}
}
