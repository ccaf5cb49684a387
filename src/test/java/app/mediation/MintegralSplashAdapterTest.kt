/*
 * Drives the splash adapter by hand without a real ad load: a showAd before any handler arrives
 * must leave the activity's content view empty. Then onAdLoaded hands the adapter an
 * MBSplashHandler whose show listener records results. A second showAd, after a bid token is set,
 * must add a RelativeLayout container to the content view and lead the handler to report a show
 * failure.
 */
package app.mediation

import android.app.Activity
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.mbridge.msdk.out.MBSplashHandler
import com.mbridge.msdk.out.MBSplashShowListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MintegralSplashAdapterTest {

    @Test
    fun showAdPutsTheSplashContainerIntoTheActivityAndShowsTheLoadedHandler() {
        val loaded = mutableListOf<MediationAppOpenAd>()
        val callback = object : MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback> {
            // Records the ad handed to the load callback; returning null gives the adapter no show
            // callback.
            override fun onSuccess(ad: MediationAppOpenAd): MediationAppOpenAdCallback? { loaded += ad; return null }
            override fun onFailure(error: AdError) {}
        }
        val adapter = MintegralSplashAdapter(callback, AdLoadConfig("unit-1", "placement-1", "com.mbridge.msdk"))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val content = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!
        adapter.showAd(activity)
        // With no loaded handler, showAd adds nothing to the activity's content view.
        assertEquals(0, content.childCount)

        val shows = mutableListOf<String>()
        val handler = MBSplashHandler("placement-1", "unit-1").apply {
            setSplashShowListener(object : MBSplashShowListener {
                override fun onShowSuccessed() { shows += "shown" }
                override fun onShowFailed(message: String) { shows += message }
                override fun onDismiss(type: Int) {}
            })
        }
        adapter.onAdLoaded(handler)
        // onAdLoaded reports the adapter itself as the loaded ad.
        assertSame(adapter, loaded.single())
        adapter.bidToken = "token-1"
        adapter.showAd(activity)
        println("Mintegral splash: container=${content.getChildAt(0)}, show=$shows")
        assertTrue(content.getChildAt(0) is RelativeLayout)
        // The show listener gets a failure message naming the unit and placement that the handler
        // was built with.
        assertEquals(listOf("no Mintegral splash for unit unit-1 (placement placement-1)"), shows)
    }
}
