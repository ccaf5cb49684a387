/*
 * Lays out a bottom sheet's content: a white column with rounded top corners, a centered drag
 * handle set between two equal spacers, and then the benefits list. The benefits list's callback
 * runs the sheet's action and then dismisses the sheet.
 */
package app.premium

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.R
import app.uikit.loader.Dimens

@Composable
fun PremiumSheetContent(sheet: IndexedAction) {
    // Clip is applied before background, so the white fill stops at the rounded top corners; in
    // the reverse order the corners would be drawn square.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = Dimens.sheetCornerRadius, topEnd = Dimens.sheetCornerRadius))
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The same spacer height sits above and below the handle, so it is padded evenly.
        Spacer(modifier = Modifier.height(Dimens.spacerHeight))
        // drag handle
        Box(
            modifier = Modifier
                .size(Dimens.handleWidth, Dimens.handleHeight)
                .clip(RoundedCornerShape(Dimens.handleCornerRadius))
                .background(colorResource(R.color.rw_primary))
                .align(Alignment.CenterHorizontally)
        )
        Spacer(modifier = Modifier.height(Dimens.spacerHeight))
        PremiumBenefitsContent(
            sheet.benefits,
            {
                // The action runs first, and dismiss follows only after it returns; if onAction
                // throws, the sheet stays open.
                sheet.onAction.invoke()
                sheet.dismiss()
            },
            sheet.isEnabled
        )
    }
}
