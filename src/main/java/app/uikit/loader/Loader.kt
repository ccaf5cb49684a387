/*
 * Shows an indefinite loading spinner. An infinite transition drives a float from 0 to 8 every 960
 * ms, and a SpinnerTrackDrawer reads that value while drawing on a fixed-size canvas.
 */
package app.uikit.loader

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.R

@Composable
fun SpinningProgressBar(
    modifier: Modifier = Modifier,
    dotColor: Color = colorResource(R.color.color_primary_loader_dot),
    trackColor: Color = colorResource(R.color.color_primary_loader_track)
) {

    val infinite = rememberInfiniteTransition("")

    // Linear easing with Restart makes the integer part step evenly through 0 to 7, spending 120
    // ms on each eighth of the ring.
    val progress = infinite.animateFloat(0f,8f,
        infiniteRepeatable(tween(960, easing = LinearEasing), RepeatMode.Restart),"")

    // progress stays the same State object, so the drawer is rebuilt only when a color changes;
    // the value itself is read during drawing.
    val animation = remember(trackColor, progress, dotColor) {
        SpinnerTrackDrawer(trackColor, progress, dotColor)
    }

    Canvas(modifier = modifier.size(Dimens.loaderSize), onDraw = animation)
}

@Composable
fun SpinningProgressCentered(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        SpinningProgressBar()
    }
}
