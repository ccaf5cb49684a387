/*
 * Checks the Bigo banner path in the Yandex mediation adapter. The size configurator picks a Bigo
 * AdSize from the parsed local and server extras, and the request factory builds a request for
 * that size. The listener then translates Bigo callbacks into calls on the mediated banner
 * listener.
 */
package com.yandex.mobile.ads.mediation.banner

import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.yandex.mobile.ads.mediation.banner.size.BigoAdsAdSizeConfigurator
import com.yandex.mobile.ads.mediation.base.BigoAdsErrorFactory
import com.yandex.mobile.ads.mediation.base.BigoAdsMediationDataParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdSize

@RunWith(RobolectricTestRunner::class)
class BigoAdsBannerTest {

    @Test
    fun bannerRequestGetsTheLargestFittingSizeAndEventsReachTheListener() {
        // The local extras give a 320x50 size as numbers, while the server extras give 300 by 260
        // as strings; the configurator is expected to settle on MEDIUM_RECTANGLE.
        val parser = BigoAdsMediationDataParser(mapOf("width" to 320, "height" to 50), mapOf("width" to "300", "height" to "260"))
        val size = BigoAdsAdSizeConfigurator().calculateAdSize(parser)
        assertEquals(AdSize.MEDIUM_RECTANGLE, size)
        // The request carries exactly the chosen size, and the empty last argument leaves bid
        // null.
        val request = BigoAdsBannerRequestFactory().create("slot-1", size!!, "")
        assertEquals(listOf(AdSize.MEDIUM_RECTANGLE), request.adSizes)
        assertEquals(null, request.bid)

        val events = mutableListOf<String>()
        val listener = BigoAdsBannerListener(object : MediatedBannerAdapter.MediatedBannerAdapterListener {
            override fun onAdLoaded(view: View) { events += "loaded" }
            override fun onAdFailedToLoad(error: MediatedAdRequestError) { events += "failed ${error.code}: ${error.description}" }
            override fun onAdImpression() { events += "impression" }
            override fun onAdClicked() { events += "clicked" }
            override fun onAdLeftApplication() { events += "left" }
        }, BigoAdsErrorFactory())
        listener.onAdLoaded(View(ApplicationProvider.getApplicationContext()))
        // One Bigo click produces two mediated events, clicked and then left application.
        listener.onAdClicked()
        // BigoAdsErrorFactory passes Bigo's code 1001 and message through unchanged.
        listener.onAdError(AdError(1001, "no fill"))
        println("Bigo banner: $size, $events")
        assertEquals(listOf("loaded", "clicked", "left", "failed 1001: no fill"), events)
    }
}
