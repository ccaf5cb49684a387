/*
 * Draws a fixed-size chevron-down icon with the inactive tint, rotated by the angle held in
 * rotationAngle. The angle is read from a Compose State, so a changing value, such as an animation
 * from 0f to 180f, recomposes the icon to point another way. It has no content description.
 */
package app.faq


import com.brivofen.R
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.uikit.loader.Dimens

@Composable
internal fun RotatingIconContent(rotationAngle: State<Float>) {
    Icon(
        painter = painterResource(R.drawable.ic_chevron_down),
        contentDescription = null,
        modifier = Modifier
            .size(Dimens.iconSize)
            .rotate(rotationAngle.value),
        tint = colorResource(R.color.color_content_label_inactive)
    )
}
