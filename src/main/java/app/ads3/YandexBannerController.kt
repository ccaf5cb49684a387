package app.ads3

import analytics.AdjustState
import com.yandex.mobile.ads.banner.BannerAdView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import valderia.AdStatus

/**
 * Yandex banner controller: keeps the banner view with the unit id and dp size it was requested
 * for, whether it has loaded, and its state as a flow starting at [AdStatus.Initial].
 */
class YandexBannerController(
    adjustState: AdjustState,
) {
    val _flow = MutableStateFlow(AdStatus.Initial)
    val stateFlow: StateFlow<AdStatus> = _flow.asStateFlow()
    var adView: BannerAdView? = null
    var adUnitId: String? = null
    var bannerSize: Pair<Int, Int>? = null
    var isLoaded = false
}
