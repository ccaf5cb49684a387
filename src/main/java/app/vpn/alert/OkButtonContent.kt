/*
 * Supplies the confirm label for VpnAlert's OK button, drawn as 16sp text in the text_blue color.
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
 * The invoke operator is a RowScope extension, so it needs a RowScope receiver such as a
 * TextButton's content lambda.
 */
internal object OkButtonContent {
	@Composable
	operator fun RowScope.invoke() {
		Text(
			text = stringResource(R.string.permission_alert_ok_button),
			modifier = Modifier.setSemanticsTag("id_connect_permission_alert_ok_button"),
			color = colorResource(R.color.text_blue),
			fontSize = 16.sp
		)
	}
}
