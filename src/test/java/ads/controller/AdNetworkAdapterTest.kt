package ads.controller

import analytics.AdjustState
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ads2.AppOpenAdHolder
import app.ads2.InterstitialAdHolder
import app.ads3.AppOpenAdManager
import config.AppConfig
import app.settings.SettingsStore
import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.ActivityTrackerImpl

@RunWith(RobolectricTestRunner::class)
class AdNetworkAdapterTest {

    private val application = ApplicationProvider.getApplicationContext<Application>()
    private val adjustState = AdjustState(
        SettingsStore(application, AppConfig("1.2.3", FlavorBuildType.FREE_APK, AppEnvironment.CUSTOM))
    )

    private fun google() =
        AdNetworkAdapter(ActivityTrackerImpl(), application, AppLifecycleObserver(application), adjustState)

    @Test
    fun googleStartsWithoutConsentDialogAndItsAppOpenAdLoads() {
        val adapter = google()

        // No consent is needed, so the network starts without an activity and initialize returns.
        runBlocking { withTimeout(5_000) { adapter.initialize() } }

        val results = mutableListOf<Boolean>()
        adapter.loadAppOpen("ca-app-pub-3940256099942544/9257395921") { results += it }
        val holder = adapter.appOpen as AppOpenAdHolder
        assertTrue(holder.isLoading)
        shadowOf(Looper.getMainLooper()).idle()

        // The stand-in's placeholder loads: the caller hears true once, and the holder keeps the ad.
        assertEquals(listOf(true), results)
        assertFalse(holder.isLoading)
        assertNotNull(holder.appOpenAd)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun googleInterstitialPreloadKeepsTheLoadedAd() {
        val adapter = google()
        val load = CoroutineScope(Dispatchers.Main).async {
            adapter.loadInterstitial(listOf("ca-app-pub-3940256099942544/1033173712"))
        }
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(load.isCompleted)
        assertTrue(load.getCompleted())
        assertNotNull((adapter.interstitial as InterstitialAdHolder).interstitialAd)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun yandexStartsAndItsAppOpenLoadEndsInNoFill() {
        val adapter = AdNetworkAdapter(ActivityTrackerImpl(), application, adjustState)
        val start = CoroutineScope(Dispatchers.Main).async { adapter.initialize() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, start.getCompleted())

        val results = mutableListOf<Boolean>()
        adapter.loadAppOpen("R-M-DEMO-app-open") { results += it }
        val manager = adapter.appOpen as AppOpenAdManager
        assertTrue(manager.loading)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(false), results)
        assertFalse(manager.loading)
        assertFalse(manager.isAdAvailable)
    }
}
