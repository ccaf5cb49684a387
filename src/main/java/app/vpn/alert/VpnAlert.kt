/*
 * Renders the VPN permission consent card: a title, a description and a right-aligned row holding
 * Cancel and then OK text buttons. Each button's label comes from CancelButtonContent or
 * OkButtonContent. The caller's modifier starts the chain, so its size and placement apply outside
 * the card's background, border and padding. Clicks go straight to the two callbacks, and the
 * composable holds no state of its own.
 */
package app.vpn.alert

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.helpers.setSemanticsTag
import app.uikit.loader.Dimens
import com.brivofen.R

/**
 * A dialog for collecting consent for VPN permission.
 *
 * @param onOkClick callback that triggers when user clicks on the "OK" button.
 * @param onCancelClick callback that triggers when user clicks on the "Cancel" button.
 */
@Composable
fun VpnAlert(
	modifier: Modifier,
	onOkClick: () -> Unit,
	onCancelClick: () -> Unit
) {
	// Background and border use the same rounded shape. Padding comes after them, so it insets the
	// content inside the drawn border rather than outside it.
	Column(
		modifier = modifier
			.background(colorResource(R.color.background_alert), RoundedCornerShape(Dimens.cornerRadius))
			.border(Dimens.borderWidth, colorResource(R.color.button_border), RoundedCornerShape(Dimens.cornerRadius))
			.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.spacing),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {
		Text(
			text = stringResource(R.string.permission_alert_title),
			modifier = Modifier.setSemanticsTag("id_connect_permission_alert_title"),
			color = Color.Black,
			fontSize = 20.sp
		)
		// Dimens.spacing also sets the card's vertical padding, so changing it affects both gaps
		// and the card's edges.
		Spacer(Modifier.height(Dimens.spacing))
		Text(
			text = stringResource(R.string.permission_alert_description),
			modifier = Modifier.setSemanticsTag("id_connect_permission_alert_description"),
			color = colorResource(R.color.button_background_secondary),
			fontSize = 16.sp,
			lineHeight = 24.sp
		)
		Spacer(Modifier.height(Dimens.spacing))
		// fillMaxWidth is needed for Arrangement.End to push the buttons to the card's trailing
		// edge. Without it the row would shrink to its content and sit at the start.
		Row(
			modifier = Modifier
				.fillMaxWidth(),

			horizontalArrangement = Arrangement.End,
			verticalAlignment = Alignment.Top
		) {
			// Cancel comes first, so in a left-to-right layout OK is the rightmost button.
			TextButton(
				onClick = onCancelClick,
				content = { with(CancelButtonContent) { invoke() } }
			)
			Spacer(Modifier.width(Dimens.buttonSpacing))
			TextButton(
				onClick = onOkClick,
				content = { with(OkButtonContent) { invoke() } }
			)
		}
	}
}
