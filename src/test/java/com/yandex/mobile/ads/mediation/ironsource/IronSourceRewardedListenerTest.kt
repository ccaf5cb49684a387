/*
 * Checks that IronSourceRewardedListener forwards only events for its own ad unit, dropping those
 * for any other unit. It runs on plain JUnit without Robolectric.
 */
package com.yandex.mobile.ads.mediation.ironsource

import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import org.junit.Assert.assertEquals
import org.junit.Test

class IronSourceRewardedListenerTest {

    @Test
    fun onlyTheListenersOwnAdUnitReachesTheMediationListener() {
        val events = mutableListOf<String>()
        val callback: IronSourceLoadCallback = IronSourceRewardedListener("unit-A", object : MediatedRewardedAdapterListener {
            override fun onRewardedAdLoaded() { events += "loaded" }
            override fun onRewardedAdFailedToLoad(error: MediatedAdRequestError) { events += "failed ${error.code}" }
            override fun onRewardedAdShown() {}
            override fun onRewardedAdClicked() {}
            override fun onRewardedAdLeftApplication() {}
            override fun onRewardedAdDismissed() {}
            override fun onRewarded() {}
        })
        // Both events for unit-B are dropped, so neither reaches the mediated listener.
        callback.onLoaded("unit-B")
        callback.onLoadFailed("unit-B", MediatedAdRequestError(3, "no fill"))
        // Events for unit-A are forwarded in the order they come, so the failure is recorded
        // before the later load.
        callback.onLoadFailed("unit-A", MediatedAdRequestError(3, "no fill"))
        callback.onLoaded("unit-A")
        println("IronSource rewarded: $events")
        assertEquals(listOf("failed 3", "loaded"), events)
    }
}
