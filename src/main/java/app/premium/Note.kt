/*
 * Draws a row of an icon followed by text, both aligned to the top so the icon stays beside the
 * first line when the text wraps. The caller passes the modifier, the arrangement and the test
 * tag. Icon, icon tint and text colour default to resource ids that are resolved at composition.
 */
package app.premium

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.R
import app.helpers.setSemanticsTag
import app.uikit.loader.AppTypography

@Composable
fun Note(
    modifier: Modifier,
    text: String,
    textColor: Int = R.color.text_secondary,
    iconRes: Int = R.drawable.r_check_primary24dp,
    iconTint: Int = R.color.icon_primary,
    horizontalArrangement: Arrangement.HorizontalOrVertical,
    testTag: String
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = horizontalArrangement
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            tint = colorResource(iconTint)
        )
        // Weight 1f gives the text all the width left after the icon, so long text wraps instead
        // of pushing the icon off the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .setSemanticsTag(testTag),
            text = text,
            color = colorResource(id = textColor),
            style = AppTypography.smallTitleRegularTextStyle
        )
    }
}
