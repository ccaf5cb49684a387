package app.compose.layout

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import app.home.BannerStatus
import app.home.CallbackAdapter
import app.home.HomeEvent
import app.home.MenuButtonUpdater
import app.ui.utils.CompactLayout
import app.ui.utils.ScreenSizeLarge
import app.ui.utils.ScreenSizeMedium

/**
 * Home's banner slot: [BannerView] as wide as the screen, in one container for the screen's life.
 * It loads through Home's LoadBanner event, a tap on its placeholder is Home's remove-ads banner
 * click, and when it leaves the screen the banner is taken out of the container (the next load
 * reattaches the loaded one).
 */
@Composable
fun HomeBanner(bannerStatus: BannerStatus, bannerIndex: Int, onEvent: (MenuButtonUpdater) -> Unit) {
    val context = LocalContext.current
    val frameLayout = remember(context) { FrameLayout(context) }
    val widthDp = LocalConfiguration.current.screenWidthDp
    @Suppress("UNCHECKED_CAST")
    val loadBanner = remember(onEvent) { CallbackAdapter(onEvent as (Any) -> Unit, 0) }
    BannerView(
        modifier = Modifier,
        bannerStatus = bannerStatus,
        position = bannerIndex,
        frameLayout = frameLayout,
        bannerWidth = widthDp,
        // The medium rectangle's height: the tallest size the banner load asks for.
        maxHeight = 250,
        loadBanner = { view, width, height -> loadBanner(view, width, height) },
        stopBanner = { frameLayout.removeAllViews() },
        goPremium = { onEvent(HomeEvent.RemoveAdsBannerClick) },
        // The window width classes: compact under 600 dp, medium under 840 dp, large from there.
        screenWidth = when {
            widthDp < 600 -> CompactLayout
            widthDp < 840 -> ScreenSizeMedium
            else -> ScreenSizeLarge
        },
    )
}
