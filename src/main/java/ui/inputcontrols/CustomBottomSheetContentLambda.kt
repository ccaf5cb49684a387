/*
 * Holds bottom-sheet content that draws a single tinted box, typed so that it can be used wherever
 * a column-scoped sheet body taking a ClickAction is expected.
 */
package ui.inputcontrols

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

/**
 * Because fillMaxWidth comes first and fixes the width, size(300.dp) must fit inside it, so the
 * box ends up full width and 300 dp tall.
 */
internal val CustomBottomSheetContentLambda: @Composable ColumnScope.(ClickAction) -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .size(300.dp)
            .background(colorResource(id = com.example.common.R.color.tech_tangerine_orange_15))
    )
}
