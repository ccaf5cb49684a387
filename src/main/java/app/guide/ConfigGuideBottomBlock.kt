/*
 * Renders a filled, outlined card holding a title and a secondary line, preceded by a small gap,
 * for use inside a lazy list item. It keeps no state, and the whole layout is emitted by one
 * invoke call, so callers write ConfigGuideBottomBlock(scope).
 */
package app.guide


import com.brivofen.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

/**
 * A singleton object, so the layout is reached only through its invoke operator.
 */
internal object ConfigGuideBottomBlock {

	@Composable
	operator fun invoke(scope: LazyItemScope) {
		// The gap sits outside the card, so it separates the card from the item above and does not
		// pad the card's contents.
		Spacer(Modifier.height(Dimens.smallSpacing))
		// The modifiers apply in order: the background and border are drawn first, then the
		// padding insets the texts, so the padding lies inside the outline. The fill takes its
		// corner rounding from Dimens.cornerRadius and the outline takes its rounding from
		// Dimens.borderRadius.
		Column(
			modifier = Modifier.fillMaxWidth().background(
				color =
					colorResource(R.color.white_0d),
				shape = RoundedCornerShape(Dimens.cornerRadius)
			).border(
				width = Dimens.borderWidth,
				color = colorResource(R.color.gray_7b),
				shape = RoundedCornerShape(Dimens.borderRadius)
			).padding(Dimens.contentPadding),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// The title and the body text each carry a fixed semantics tag, so each one can be
			// found by its own id.
			Text(
				modifier = Modifier.setSemanticsTag("id_guide_config_bottom_title"),
				text = stringResource(R.string.adaptive_text),
				style = AppTypography.smallTitleSemiBoldTextStyle,
				color = colorResource(R.color.white_fd)
			)
			Spacer(modifier = Modifier.height(Dimens.textSpacing))
			Text(
				modifier = Modifier.setSemanticsTag("id_guide_config_bottom_text"),
				text = stringResource(R.string.adaptive_subtext),
				style = AppTypography.smallTitleRegularTextStyle,
				color = colorResource(R.color.white_b6)
			)
		}
	}
}
