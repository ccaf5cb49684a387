/*
 * Renders an optional heading above a three-line CustomTextField. The component keeps no state of
 * its own: the field shows the value it is given and passes typed text back through
 * onValueChanged. Whether errorValue is present decides between an ErrorState and the default
 * style.
 */
package rate

import com.brivofen.R

import app.helpers.setSemanticsTag

import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

import ui.inputcontrols.CustomTextField
import ui.inputcontrols.DefaultTextFieldStyle
import ui.inputcontrols.ErrorState

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

/**
 * Typed text goes to onValueChanged unchanged, and the caller must pass it back as value for the
 * field to change.
 */
@Composable
fun CommentComponent(
    modifier: Modifier,
    title: String,
    hint: String,
    value: String,
    onValueChanged: (String) -> Unit,
    errorValue: Int?
) {
    // The vertical padding is appended to the caller's modifier, so it adds to any padding the
    // caller already set.
    Column(
        modifier = modifier.padding(vertical = Dimens.verticalPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty title drops both the heading and its spacer, so the field sits directly under
        // the top padding.
        if (title.isNotEmpty()) {
            Text(
                modifier = Modifier.setSemanticsTag(tag = "id_comment_component_title"),
                text = title,
                color = colorResource(id = R.color.colorTextDefault),
                style = AppTypography.smallHeadlineMediumTextStyle
            )
            Spacer(modifier = Modifier.height(Dimens.spacing))
        }
        // A null errorValue falls back to the default field style rather than building an
        // ErrorState.
        CustomTextField(
            modifier = Modifier.setSemanticsTag(tag = "id_input_frame"),
            value = value,
            hint = hint,
            maxLines = 3,
            onValueChange = onValueChanged,
            icon = if (errorValue != null) ErrorState(errorValue) else DefaultTextFieldStyle
        )
    }
}
