/*
 * Draws a section title in the medium title style, with large spacing above it and small spacing
 * below, so each title sits nearer the rows it introduces than the content before it.
 */
package debug.panel.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

@Composable
fun DebugSection(title: String) {
    Spacer(Modifier.height(Dimens.spacingLarge))
    Text(
        title,
        style = AppTypography.mediumTitleMediumTextStyle
    )
    Spacer(Modifier.height(Dimens.spacingSmall))
}
