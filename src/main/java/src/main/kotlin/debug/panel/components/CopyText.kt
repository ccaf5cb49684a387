/*
 * Draws a small clickable icon whose click runs a DialogAction built from the clipboard manager,
 * the given text and the context.
 */
package debug.panel.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.R
import app.uikit.loader.Dimens
import ui.inputcontrols.DialogAction

@Composable
fun CopyText(textToCopy: String) {
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    // With a null content description, accessibility services announce no label for this icon.
    Icon(
        painter = painterResource(id = R.drawable.salesbutton45),
        contentDescription = null,
        modifier = Modifier
            .size(Dimens.s)
            .clickable(
                onClick = remember(textToCopy, clipboardManager, context) {
                    DialogAction(clipboardManager, textToCopy, context, 6)
                }
            )
    )

}
