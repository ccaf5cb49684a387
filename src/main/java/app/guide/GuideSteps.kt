package app.guide

import androidx.compose.foundation.lazy.LazyListScope

/**
 * The config guide's list: one item per step of [app.drawer.GuideItem.all] (title row and text
 * row), then the bottom block. When there are no steps only the bottom block is shown.
 */
fun LazyListScope.guideSteps() {
    val steps = app.drawer.GuideItem.all
    items(count = steps.size) { index ->
        GuideItemsContent(0, steps)(this, index)
    }
    item { ConfigGuideBottomBlock(this) }
}
