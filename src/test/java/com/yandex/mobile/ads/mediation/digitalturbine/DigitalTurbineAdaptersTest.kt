/*
 * Loads real DigitalTurbine ads through the Yandex mediation adapters and checks the consent
 * bridge. Each load test wires a listener that records events, starts a load and waits through
 * awaitFirst for the first event. Because the network's answer varies, a test accepts either a
 * load or a failure, but it requires exactly one event. The consent test passes mediation extras
 * through the provider and reads the result back from InneractiveAdManager.
 */
package com.yandex.mobile.ads.mediation.digitalturbine

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.view.View
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DigitalTurbineAdaptersTest {

    @Test
    fun interstitialLoadEndsThroughTheMediationListener() {
        val events = mutableListOf<String>()
        val listener = object : MediatedInterstitialAdapter.MediatedInterstitialAdapterListener {
            override fun onInterstitialLoaded() { events += "loaded" }
            override fun onInterstitialFailedToLoad(error: MediatedAdRequestError) {
                events += "failed ${error.code}: ${error.description}"
            }
            override fun onInterstitialShown() { events += "shown" }
            override fun onInterstitialClicked() { events += "clicked" }
            override fun onInterstitialLeftApplication() { events += "left" }
            override fun onInterstitialDismissed() { events += "dismissed" }
        }
        // params.ids is read from the server extra composite_id, and the !! fails here if it
        // cannot be parsed.
        val params = MediationParams(emptyMap<String, Any>(), mapOf("composite_id" to "102960/1234567"))
        val ids = params.ids!!
        val loader = DigitalTurbineAdapterFactory().createAdapter()
        loader.load(ApplicationProvider.getApplicationContext(), ids.appId, ids.slotId, MediatedInterstitialCallback(listener, ErrorMapper()))
        awaitFirst(events)
        println("DT interstitial: $events")
        // A load ends exactly once; a second event from the same load would fail this check.
        assertEquals(1, events.size)
        assertTrue(events[0], events[0] == "loaded" || events[0].startsWith("failed "))
        // isReady may be true only when the reported event was a successful load.
        assertFalse(loader.isReady && events[0] != "loaded")
        loader.destroy()
    }

    @Test
    fun rewardedLoadEndsThroughTheMediationListener() {
        val events = mutableListOf<String>()
        val listener = object : MediatedRewardedAdapterListener {
            override fun onRewardedAdLoaded() { events += "loaded" }
            override fun onRewardedAdFailedToLoad(error: MediatedAdRequestError) {
                events += "failed ${error.code}: ${error.description}"
            }
            override fun onRewardedAdShown() { events += "shown" }
            override fun onRewardedAdClicked() { events += "clicked" }
            override fun onRewardedAdLeftApplication() { events += "left" }
            override fun onRewardedAdDismissed() { events += "dismissed" }
            override fun onRewarded() { events += "rewarded" }
        }
        val loader = DigitalTurbineProviderFactory().createProvider() as RewardedLoader
        loader.load(ApplicationProvider.getApplicationContext(), "102960", "1234568", RewardedCallbackImpl(listener, ErrorMapper()))
        awaitFirst(events)
        println("DT rewarded: $events")
        assertEquals(1, events.size)
        assertTrue(events[0], events[0] == "loaded" || events[0].startsWith("failed "))
        loader.destroy()
    }

    @Test
    fun bannerLoadEndsThroughTheMediationListenerAndDestroyDropsTheContainer() {
        val events = mutableListOf<String>()
        val listener = object : MediatedBannerAdapter.MediatedBannerAdapterListener {
            override fun onAdLoaded(view: View) { events += "loaded" }
            override fun onAdFailedToLoad(error: MediatedAdRequestError) {
                events += "failed ${error.code}: ${error.description}"
            }
            override fun onAdImpression() { events += "impression" }
            override fun onAdClicked() { events += "clicked" }
            override fun onAdLeftApplication() { events += "left" }
        }
        val loader = BannerLoader(null, BannerSizer())
        loader.load(ApplicationProvider.getApplicationContext(), "1234569", MediatedBannerCallback(listener, ErrorMapper()))
        // The layout container exists as soon as load returns, before any event arrives.
        assertTrue(loader.layout != null)
        awaitFirst(events)
        println("DT banner: $events")
        assertEquals(1, events.size)
        // A banner failure must come with code 1 and a description starting "DT request failed: ".
        assertTrue(events[0], events[0] == "loaded" || events[0].startsWith("failed 1: DT request failed: "))
        loader.destroy()
        // destroy releases the container, leaving layout null.
        assertEquals(null, loader.layout)
    }

    @Test
    fun consentFromTheMediationExtrasReachesTheFyberSdk() {
        // user_consent is a Boolean while age_restricted_user is the String "true"; the assertions
        // below expect consent to be set but the child flag to stay false.
        val params = MediationParams(mapOf("user_consent" to true, "age_restricted_user" to "true"), emptyMap())
        DigitalTurbineProviders.consentProvider.provideConsent(params, DigitalTurbineProviders.consentHandler)
        assertEquals(true, InneractiveAdManager.getGdprConsent())
        assertFalse(InneractiveAdManager.isCurrentUserAChild())
    }

    /**
     * Polls the main looper every 50 ms until an event arrives or 60 seconds pass. It does not
     * fail by itself, so on a timeout the caller's size check fails instead.
     */
    private fun awaitFirst(events: List<String>) {
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(60)
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
