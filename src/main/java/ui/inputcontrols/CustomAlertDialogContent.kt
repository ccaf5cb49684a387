/*
 * Renders the body of an alert dialog on a white rounded card: an optional centred title, an
 * optional description in a height-capped box, and one centred positive button. A single state
 * from rememberImeState is shared by the description column's imePadding and by the
 * BottomAlignedOverlay drawn over the same box. The title colour follows the dialog style, and
 * text past its line limit is cut with an ellipsis.
 */
package ui.inputcontrols

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.helpers.setSemanticsTag
import app.ui.drawing.BottomAlignedOverlay
import app.ui.drawing.imePadding
import app.ui.drawing.rememberImeState
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

@Composable
fun CustomAlertDialogContent(
    title: String,
    type: AlertDialogStyle,
    titleMaxLines: Int,
    maxHeight: Int,
    description: String,
    descriptionMaxLines: Int,
    onDismiss: () -> Unit,
    positiveButtonText: String?,
    onPositiveClick: () -> Unit,
) {

    // The same instance goes to the description column and to the overlay below, so both read one
    // state.
    val scrollState = rememberImeState()

    Column(
        modifier = Modifier
            .background(color = Color.White, shape = RoundedCornerShape(Dimens.spacing))
            .padding(Dimens.spacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // An empty title leaves out the Text entirely, so no blank row or semantics tag sits above
        // the description. ERROR style uses red_500; every other style uses the accent colour.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().setSemanticsTag("id_alert_dialog_title"),
                color = colorResource(
                    id = if (type == AlertDialogStyle.ERROR) R.color.red_500 else R.color.accent
                ),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = titleMaxLines,
                style = AppTypography.mediumDisplayBoldTextStyle,
            )
        }

        // maxHeight is taken as a dp count and capped at 65%: for example, 800 gives at most
        // 520.dp, so a long description cannot push the button row off the card. The top padding
        // stays even when the description is empty.
        Box(
            modifier = Modifier
                .padding(top = Dimens.spacing)
                .heightIn(max = (maxHeight * 0.65).dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.imePadding(ime = scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                if (description.isNotEmpty()) {

                    Text(
                        text = description,
                        modifier = Modifier.fillMaxWidth().setSemanticsTag("id_alert_dialog_description"),
                        color = colorResource(id = R.color.text),
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = descriptionMaxLines,
                        style = AppTypography.mediumTitleMediumTextStyle,
                    )
                }

            }

            // Declared after the column, so Box draws it on top, pinned to the right edge at
            // mid-height.
            BottomAlignedOverlay(
                state = scrollState,
                modifier = Modifier.align(Alignment.CenterEnd),
            )
        }


        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacing),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacing, Alignment.CenterHorizontally)
        ) {

            // Only a null text falls back to the localized OK string. An empty string is passed
            // through and gives a blank label.
            CustomButton(
                tag = "id_alert_button_positive",
                modifier = Modifier.defaultMinSize(minWidth = Dimens.buttonMinWidth),
                text = positiveButtonText ?: stringResource(R.string.ok),
                onClick = onPositiveClick
            )

        }
    }
}
