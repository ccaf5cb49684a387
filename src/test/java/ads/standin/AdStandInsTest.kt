package ads.standin

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ad SDK stand-ins: loads end as no-fill on the main thread, init and consent answer at once. */
@RunWith(RobolectricTestRunner::class)
class AdStandInsTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun googleLoadsEndAsNoFillOnTheMainThread() {
        val errors = mutableListOf<LoadAdError>()
        InterstitialAd.load(context, "unit-1", AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) = throw AssertionError("no ad expected")
            override fun onAdFailedToLoad(error: LoadAdError) { errors += error }
        })
        val view = AdManagerAdView(context)
        view.setAdUnitId("unit-2")
        view.setAdListener(object : AdListener() {
            override fun onAdLoaded() = throw AssertionError("no ad expected")
            override fun onAdFailedToLoad(error: LoadAdError) { errors += error }
            override fun onAdImpression() = throw AssertionError("no impression expected")
        })
        view.loadAd(AdManagerAdRequest.Builder().build())
        assertTrue(errors.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(AdRequest.ERROR_CODE_NO_FILL, AdRequest.ERROR_CODE_NO_FILL), errors.map { it.code })
        assertTrue(errors[1].message.contains("unit-2"))
        assertNull(view.responseInfo)
    }

    @Test
    fun yandexLoadsEndAsNoFillCodeFour() {
        val codes = mutableListOf<Int>()
        val loader = InterstitialAdLoader(context)
        loader.setAdLoadListener(object : InterstitialAdLoadListener {
            override fun onAdLoaded(ad: com.yandex.mobile.ads.interstitial.InterstitialAd) = throw AssertionError()
            override fun onAdFailedToLoad(error: AdRequestError) { codes += error.code }
        })
        loader.loadAd(AdRequestConfiguration.Builder("R-M-1").build())
        val banner = BannerAdView(context)
        banner.setBannerAdEventListener(object : BannerAdEventListener {
            override fun onAdLoaded() = throw AssertionError()
            override fun onAdFailedToLoad(error: AdRequestError) { codes += error.code }
            override fun onAdClicked() = Unit
            override fun onLeftApplication() = Unit
            override fun onReturnedToApplication() = Unit
            override fun onImpression(impressionData: ImpressionData?) = Unit
        })
        banner.loadAd(com.yandex.mobile.ads.common.AdRequest.Builder().build())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(4, 4), codes)
    }

    @Test
    fun initializationAndConsentAnswerAtOnce() {
        var google = false
        var yandex = false
        MobileAds.initialize(context) { google = true }
        com.yandex.mobile.ads.common.MobileAds.initialize(context) { yandex = true }
        assertTrue(google && yandex)

        val consent = UserMessagingPlatform.getConsentInformation(context)
        assertTrue(consent.canRequestAds())
        var updated = false
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        consent.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            ConsentInformation.OnConsentInfoUpdateSuccessListener { updated = true },
            ConsentInformation.OnConsentInfoUpdateFailureListener { throw AssertionError(it.message) },
        )
        assertTrue(updated)
    }
}
