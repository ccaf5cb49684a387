/*
 * Renders one row of the premium feature list from a FeatureTextIds entry. It resolves the entry's
 * three optional string resources, turning any that are absent into empty text, and passes them to
 * PremiumBenefitItem as the description, free and premium text. Every row except index 0 gets a
 * divider above it, so no divider appears before the first row.
 */
package app.premium

import app.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.drawer.FeatureTextIds

class PremiumFeatureItemContent(
    private val items: ArrayList<Any?>,
    private val isHighlighted: Boolean
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val item = items.get(index)
        if (index != 0) {
            HorizontalDivider(
                Modifier.fillMaxWidth(),
                color = colorResource(R.color.primary_30)
            )
        }
        // Every entry must be a FeatureTextIds, or this cast throws ClassCastException during
        // composition.
        val feature = item as FeatureTextIds
        val title = feature.titleRes?.let { stringResource(it) } ?: ""
        val sub = feature.subtitleRes?.let { stringResource(it) } ?: ""
        val desc = feature.descriptionRes?.let { stringResource(it) } ?: ""

        PremiumBenefitItem(
            textDescription = title,
            textFree = sub,
            textPremium = desc,
            testId = "id_premium_features_view_tv_feature_$index",
            compact = isHighlighted
        )
    }
}
