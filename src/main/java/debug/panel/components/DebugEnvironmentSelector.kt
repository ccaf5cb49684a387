/*
 * Draws a three-tab environment switch: a rounded, outlined row of equal-width tabs for PROD,
 * PRE_PROD and CUSTOM. The selector keeps no state of its own. It highlights the tab whose value
 * equals state and reports taps through onSelect, so the caller must update state before the
 * highlight moves. EnvironmentTab draws each tab and needs RowScope so that weight can split the
 * row.
 */
package debug.panel.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.uikit.loader.AppTypography
import com.brivofen.globalconfig.build.AppEnvironment

@Composable
fun DebugEnvironmentSelector(
    state: AppEnvironment,
    onSelect: (AppEnvironment) -> Unit
){
    // The clip comes before the border, so a selected tab's filled background is cut to the same
    // 24dp corners as the outline and does not spill past it.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(24.dp))
            .border(1.dp, colorResource(2131100652), RoundedCornerShape(24.dp))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        EnvironmentTab(
            "Prod",
            state == AppEnvironment.PROD,
            { onSelect(AppEnvironment.PROD) },
        )
        // The tab labelled "Dev" selects and matches PRE_PROD.
        EnvironmentTab(
            "Dev",
            state == AppEnvironment.PRE_PROD,
            { onSelect(AppEnvironment.PRE_PROD) },
        )
        EnvironmentTab(
            "Custom",
            state == AppEnvironment.CUSTOM,
            { onSelect(AppEnvironment.CUSTOM) },
        )
    }
}

@Composable
fun RowScope.EnvironmentTab(
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // With weight(1f) on every tab, the three tabs split the row into equal thirds. Calling
    // wrapContentHeight after the fixed 60dp height centres the text vertically within it. A
    // selected tab fills with the outline colour and takes another text colour, while an
    // unselected tab uses the outline colour for its text.
    Text(
        text = label,
        modifier = Modifier
            .weight(1f)
            .height(60.dp)
            .background(
                color = if (selected) colorResource(2131100652) else Color.Transparent
            )
            .clickable(onClick = onClick)
            .wrapContentHeight(),
        color = if (selected) colorResource(2131100648) else colorResource(2131100652),
        textAlign = TextAlign.Center,
        style = AppTypography.smallHeadlineSemiBoldTextStyle
    )
}
