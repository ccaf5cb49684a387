/*
 * Supplies the dismiss label for VpnAlert's cancel button, drawn as 16sp text in the secondary
 * button color.
 */
package app.vpn.alert

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.helpers.setSemanticsTag
import com.brivofen.R

/**
 * The invoke operator is a RowScope extension, so it is called as with(CancelButtonContent) {
 * invoke() } inside a TextButton's content slot.
 */
internal object CancelButtonContent {
	@Composable
	operator fun RowScope.invoke() {
		Text(
			text = stringResource(R.string.action_not_now),
			modifier = Modifier.setSemanticsTag("id_connect_permission_alert_cancel_button"),
			color = colorResource(R.color.button_background_secondary),
			fontSize = 16.sp
		)
	}
}
