/*
 * Shows a banner slot above the navigation bar: the caller's FrameLayout, hosted through
 * AndroidView, with a clickable placeholder image over it until the status becomes Success. On
 * phones the slot keeps a 4:3 width-to-height ratio, while on tablets its height is capped at a
 * fraction of maxHeight. A BannerLifecycleObserver added in a DisposableEffect calls loadBanner
 * after the screen resumes. Leaving the composition removes the observer, cancels its pending job
 * and calls stopBanner.
 */
package app.compose.layout

import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.helpers.setSemanticsTag
import app.home.BannerStatus
import app.ui.utils.CompactLayout
import app.ui.utils.ScreenSize
import app.ui.utils.ScreenSizeLarge
import app.ui.utils.ScreenSizeMedium

/**
 * Displays the banner ad container and placeholder.
 */
@Composable
fun BannerView(
    modifier: Modifier,
    bannerStatus: BannerStatus,
    position: Int,
    frameLayout: FrameLayout,
    bannerWidth: Int,
    maxHeight: Int,
    loadBanner: (FrameLayout, Int, Int) -> Unit,
    stopBanner: () -> Unit,
    goPremium: () -> Unit,
    screenWidth: ScreenSize,
) {
    val value = LocalLifecycleOwner.current
    // Remembered per lifecycle owner, so recompositions keep the same job and launched flag, while
    // a new owner gets fresh state and restarts the effect below.
    val lifecycleScope = remember(value) { BannerLifecycleState(value, value.lifecycleScope) }
    // Returning before the effect means nothing is loaded, and a switch from another status to
    // Disabled disposes the effect, which stops the banner.
    if (bannerStatus == BannerStatus.Disabled) {
        Spacer(modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars))
        return
    }
    // A smallest width of 600 dp or more counts as a tablet in either orientation.
    val isTablet: Boolean = LocalConfiguration.current.smallestScreenWidthDp >= 600
    // Tablets scale the height down by the window size; the value is recomputed when isTablet, screenWidth or maxHeight changes.
    val bannerMaxHeight: Int = remember(isTablet, screenWidth, maxHeight) {
        // Example: on a tablet with maxHeight 400, CompactLayout caps the height at 200, and
        // ScreenSizeMedium or ScreenSizeLarge caps it at 140.
        if (isTablet) {
            val factor = when (screenWidth) {
                CompactLayout -> 0.5f
                ScreenSizeMedium, ScreenSizeLarge -> 0.35f
            }
            (maxHeight * factor).toInt()
        } else {
            maxHeight
        }
    }
    // On phones maxHeight plays no part in layout and is only passed on to loadBanner.
    val bannerModifier: Modifier = if (isTablet) Modifier.heightIn(max = bannerMaxHeight.dp) else Modifier.aspectRatio(
        1.3333334f
    )
    Box(
        modifier = modifier.navigationBarsPadding()
            .fillMaxWidth()
            .then(bannerModifier),
        contentAlignment = Alignment.TopStart,
    ) {
        // Keyed on the lifecycle state, so the values captured here come from the composition in
        // which that state was created and later changes are not seen.
        DisposableEffect(lifecycleScope) {
            val observer = BannerLifecycleObserver(lifecycleScope) {
                loadBanner(frameLayout, bannerWidth, bannerMaxHeight)
            }
            lifecycleScope.lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleScope.lifecycleOwner.lifecycle.removeObserver(observer)
                // Cancelling here drops a load that is still waiting out its delay.
                lifecycleScope.job?.cancel()
                stopBanner()
            }
        }
        AndroidView(
            factory = { frameLayout },
            modifier = Modifier.fillMaxSize().setSemanticsTag("id_banner_advert")
                .background(colorResource(id = 2131100656)),
        )
        // Any status other than Success keeps the placeholder drawn over the ad view, and taps on
        // it go to goPremium.
        if (bannerStatus != BannerStatus.Success) {
            Image(
                painter = painterResource(
                    id = if (position == 0) 2131231859 else 2131231860
                ),
                contentDescription = null,
                modifier = Modifier.fillMaxSize().clickable(onClick = goPremium).setSemanticsTag("id_banner_stub"),
            )
        }
    }
}
