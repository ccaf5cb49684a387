/*
 * Drives Solrivia's AdMob mediation adapter the way Google Mobile Ads would, and checks its
 * interstitial activity. Init params are set statically before initialize is called. Banner and
 * interstitial loads then pass their server parameters in a Bundle, and Recorder captures each
 * outcome. The second test hands InterstitialAdActivity its view and show props through static
 * fields before the activity is built, then checks back-press handling and the callbacks fired
 * through destroy.
 */
package com.solrivia

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.solrivia.ads.adapter.admob.SolriviaMediationAdapter
import com.solrivia.mobile.interstitialads.InterstitialAdActivity
import display.ShowCallbacks
import display.ShowProps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.InitParams
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class SolriviaAdsTest {

    /**
     * Collects load failures only; onSuccess hands back no ad callback, so nothing past a
     * successful load would be reported.
     */
    private class Recorder<A, C> : MediationAdLoadCallback<A, C> {
        val failures = mutableListOf<AdError>()
        override fun onSuccess(ad: A): C? = null
        override fun onFailure(error: AdError) { failures += error }
    }

    @Test
    fun adapterInitializesThenAnswersBannerAndInterstitialLoads() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = SolriviaMediationAdapter()
        val init = mutableListOf<String>()
        val initCallback = object : InitializationCompleteCallback {
            override fun onInitializationSucceeded() { init += "ok" }
            override fun onInitializationFailed(error: String) { init += error }
        }
        // The params must be set before initialize; the key still has surrounding spaces, and
        // initialization still succeeds.
        SolriviaMediationAdapter.setInitParams(InitParams(" key-1 "))
        adapter.initialize(activity, initCallback, emptyList())
        // Success reaches the callback only once the main looper runs, so the list would still be
        // empty without this idle.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("ok"), init)
        assertEquals("2.1.2", adapter.versionInfo.let { "${it.majorVersion}.${it.minorVersion}.${it.microVersion}" })

        // Banners read their id from "placement_id", while the interstitial load below reads it
        // from "parameter".
        val params = Bundle().apply { putString("placement_id", "banner-1") }
        val wrongSize = Recorder<MediationBannerAd, MediationBannerAdCallback>()
        adapter.loadBannerAd(MediationBannerAdConfiguration(activity, params, AdSize(728, 90)), wrongSize)
        // A 728x90 banner is rejected with code 103 right away, with no looper idle, so the
        // rejection is synchronous.
        assertEquals(103, wrongSize.failures.single().code)

        val banner = Recorder<MediationBannerAd, MediationBannerAdCallback>()
        adapter.loadBannerAd(MediationBannerAdConfiguration(activity, params, AdSize(320, 50)), banner)
        val interstitial = Recorder<MediationInterstitialAd, MediationInterstitialAdCallback>()
        adapter.loadInterstitialAd(MediationInterstitialAdConfiguration(activity, Bundle().apply { putString("parameter", "inter-1") }), interstitial)
        // The no-fill answers for both loads arrive only after the looper is drained, and each
        // message carries its placement id.
        shadowOf(Looper.getMainLooper()).idle()
        println("Solrivia banner: ${banner.failures}, interstitial: ${interstitial.failures}")
        assertEquals("No fill for placement banner-1", banner.failures.single().message)
        assertEquals("No fill for placement inter-1", interstitial.failures.single().message)
    }

    @Test
    fun interstitialActivityShowsItsContentAndReportsTheDismissal() {
        val events = mutableListOf<String>()
        val content = TextView(Robolectric.buildActivity(Activity::class.java).get()).apply { text = "ad" }
        val items: List<Any> = listOf(content)
        // The reference is weak, so the local items list keeps the content alive until the
        // activity reads it during setup.
        InterstitialAdActivity.pendingItems = WeakReference(items)
        InterstitialAdActivity.pendingProps = ShowProps(
            blockBackPress = true,
            callbacks = ShowCallbacks(
                onShown = { events += "shown" },
                onShowFailed = { events += "failed: $it" },
                onDismissed = { events += "dismissed" },
            ),
            orientation = null,
        )
        val controller = Robolectric.buildActivity(InterstitialAdActivity::class.java).setup()
        val activity = controller.get()
        assertSame(content, (activity.contentView as android.view.ViewGroup).getChildAt(0))
        // With blockBackPress true, the back press is swallowed and the activity keeps running.
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertTrue(!activity.isFinishing)
        // Destroying the activity fires onDismissed. onShown already fired during setup, and
        // onShowFailed is never called.
        controller.destroy()
        println("InterstitialAdActivity: $events")
        assertEquals(listOf("shown", "dismissed"), events)
    }
}
