/*
 * Shows a circular progress spinner centred in all the space its parent gives it, tinted with a
 * colour from the shared common resources.
 */
package ui.inputcontrols

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource

@Composable
fun CenteredCircularProgressIndicator(modifier: Modifier = Modifier) = Box(
    modifier = modifier
        .fillMaxSize(),
    contentAlignment = Alignment.Center
) {
    // Only the colour is overridden; size and stroke use the Material defaults.
    CircularProgressIndicator(
        color = colorResource(id = com.example.common.R.color.disquieting_lemon_dark)
    )
}
