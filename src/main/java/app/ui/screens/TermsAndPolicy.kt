/*
 * Lays out the privacy-policy and terms buttons side by side in a full-width padded row, and the
 * caller supplies what each click does. Both buttons share the text button style and corner radius
 * and differ only in tag, label and callback.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.uikit.loader.Dimens
import ui.inputcontrols.CustomButton
import ui.inputcontrols.TextButtonStyle

@Composable
fun TermsAndPolicy(
    modifier: Modifier = Modifier,
    policyClick: () -> Unit,
    termsClick: () -> Unit
) {
    // Dimens.spacing serves as both the outer padding and the gap between the two buttons.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(Dimens.spacing),
        horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
        verticalAlignment = Alignment.Top
    ) {
        // Equal weights of 1f split the row's remaining width evenly between the two buttons. Code
        // that looks up a button by its tag depends on these strings staying exactly as written.
        CustomButton(
            tag = "id_button_policy",
            text = stringResource(R.string.privacy_policy),
            modifier = Modifier.weight(1f),
            colors = TextButtonStyle,
            onClick = policyClick,
            shape = RoundedCornerShape(Dimens.cornerRadius)
        )
        CustomButton(
            tag = "id_button_terms",
            text = stringResource(R.string.terms),
            modifier = Modifier.weight(1f),
            colors = TextButtonStyle,
            shape = RoundedCornerShape(Dimens.cornerRadius),
            onClick = termsClick,
        )
    }
}
