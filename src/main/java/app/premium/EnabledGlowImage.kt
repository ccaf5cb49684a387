package app.premium

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The icon of the home timer block, drawn square at [size] dp.
 */
@Composable
fun EnabledGlowImage(
    imageRes: Int,
    modifier: Modifier = Modifier,
    size: Float,
) {
    Image(
        painter = painterResource(imageRes),
        contentDescription = null,
        modifier = modifier.size(size.dp),
    )
}
