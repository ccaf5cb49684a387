/*
 * Bridges Google Mobile Ads mediation to the SDK. initialize checks that params were set through
 * setInitParams, then launches the SDK's init block on a shared main-thread coroutine scope. Each
 * load call first syncs privacy params, then replaces any earlier loader kept for the same
 * placement id in a per-format map. It then hands a new task to AdExecutor along with the
 * server-supplied key. setInitParams must run before initialize, and syncPrivacyParams has no
 * effect until the SDK reports itself initialized.
 */
package com.solrivia.ads.adapter.admob

import android.app.Activity
import android.content.Context
import banner.BannerSize
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import listeners.InitCallbackWrapper
import mediation.AdExecutor
import mediation.BannerLoader
import mediation.BannerTask
import mediation.InterstitialLoader
import mediation.InterstitialTask
import mediation.RewardedLoader
import mediation.RewardedTask
import sdk.AdapterState
import sdk.InitBlock
import sdk.InitParams
import sdk.PrivacyParams
import sdk.SdkHolder
import sdk.SdkPlugin

class SolriviaMediationAdapter : Adapter() {

    // ── Banner ─────────────────────────────────────────────────────────────
    private val bannerAds = HashMap<String, BannerLoader>()

    // ── Interstitial ───────────────────────────────────────────────────────
    private val interstitialAds = HashMap<String, InterstitialLoader>()

    // ── Rewarded ───────────────────────────────────────────────────────────
    private val rewardedAds = HashMap<String, RewardedLoader>()

    override fun getSDKVersionInfo(): VersionInfo {
        // The literal splits into three parts and yields VersionInfo(2, 1, 2); parts after the
        // third are ignored, and fewer than three parts fall back to 0.0.0.
        val parts = "2.1.2".split(".")
        return if (parts.size >= 3) {
            VersionInfo(parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
        } else {
            VersionInfo(0, 0, 0)
        }
    }

    override fun getVersionInfo(): VersionInfo {
        // Same parsing as getSDKVersionInfo, applied to ADAPTER_VERSION.
        val parts = ADAPTER_VERSION.split(".")
        return if (parts.size >= 3) {
            VersionInfo(parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
        } else {
            VersionInfo(0, 0, 0)
        }
    }

    override fun initialize(
        context: Context,
        callback: InitializationCompleteCallback,
        configurations: List<MediationConfiguration>
    ) {
        // If setInitParams was never called, init is reported as failed at once and the SDK is not
        // started.
        val params = initParams ?: run {
            callback.onInitializationFailed(
                "InitParams are missing. Set them via " +
                    "SolriviaMediationAdapter.setInitParams(InitParams(...)) " +
                    "before AdMob mediation setup."
            )
            return
        }
        SdkHolder.sdkPlugin = SdkPlugin.ADMOB
        val androidCb = InitCallbackWrapper(callback, 1)
        // Locking on AdapterState makes concurrent initialize calls agree on one scope; an
        // inactive scope is replaced by a new one whose SupervisorJob keeps one failing child from
        // cancelling the others.
        val scope = synchronized(AdapterState) {
            if (!AdapterState.scope.isActive) {
                AdapterState.scope = CoroutineScope(
                    Dispatchers.Main + CoroutineName("SolriviaMobile") + SupervisorJob()
                )
            }
            AdapterState.scope
        }
        // Init runs asynchronously, and the wrapped AdMob callback goes to InitBlock, so success
        // or failure is reported from there rather than from this method.
        scope.launch(block = InitBlock(androidCb, context, params))
    }

    override fun loadBannerAd(
        adConfiguration: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
    ) {
        // Privacy flags are refreshed on every load so changes to AdMob's request configuration
        // reach the SDK before the request goes out.
        syncPrivacyParams()
        val id = getPlacementId(adConfiguration)
        // The new loader is stored before the context and size checks, so a request that fails
        // those checks still replaces the earlier loader for this id.
        bannerAds.remove(id)?.let { it.destroy(); }
        val loader = BannerLoader(adConfiguration, callback)
        bannerAds[id] = loader

        // Banners need an Activity; any other context fails through the load callback with code 0.
        val activity = adConfiguration.context as? Activity
            ?: return callback.onFailure(AdError(0, "Solrivia requires Activity context", "Solrivia"))

        val adSize = adConfiguration.adSize
        // Only exact 320x50 and 300x250 sizes pass; for example, a 728x90 request fails with code
        // 103 and no task is queued.
        val solriviaSize = if ((adSize.width == 320 && adSize.height == 50) || (adSize.width == 300 && adSize.height == 250)) {
            BannerSize(adSize.width, adSize.height)
        } else {
            return callback.onFailure(AdError(103, "Not supported", "Solrivia"))
        }

        // placement_id takes precedence over parameter; when neither is present the key is null
        // and is passed on to the task as is.
        val key = adConfiguration.serverParameters.getString("placement_id")
            ?: adConfiguration.serverParameters.getString("parameter")

        AdExecutor.execute(BannerTask(loader, activity, key, solriviaSize, 0))
    }

    override fun loadInterstitialAd(
        adConfiguration: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    ) {
        syncPrivacyParams()
        val id = getPlacementId(adConfiguration)
        interstitialAds.remove(id)?.let { it.destroy() }
        val loader = InterstitialLoader(adConfiguration, callback)
        interstitialAds[id] = loader
        // Unlike banners, interstitial and rewarded loads need no Activity or size check.
        val key = adConfiguration.serverParameters.getString("placement_id")
            ?: adConfiguration.serverParameters.getString("parameter")
        AdExecutor.execute(InterstitialTask(loader, key, 2))
    }

    override fun loadRewardedAd(
        adConfiguration: MediationRewardedAdConfiguration,
        callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
    ) {
        syncPrivacyParams()
        val id = getPlacementId(adConfiguration)
        rewardedAds.remove(id)?.let { it.destroy() }
        val loader = RewardedLoader(adConfiguration, callback)
        rewardedAds[id] = loader
        val key = adConfiguration.serverParameters.getString("placement_id")
            ?: adConfiguration.serverParameters.getString("parameter")
        AdExecutor.execute(RewardedTask(loader, key, 0))
    }

    companion object {
        /**
         * Read by getVersionInfo; getSDKVersionInfo parses its own literal.
         */
        const val ADAPTER_VERSION = "2.1.2"

        /**
         * Volatile so a value set on one thread is seen by initialize and syncPrivacyParams on
         * another.
         */
        @Volatile
        private var initParams: InitParams? = null

        @JvmStatic
        fun setInitParams(params: InitParams) {
            // A blank app id makes require throw IllegalArgumentException; the stored copy carries
            // the trimmed id with the same privacy params and timeout.
            val key = params.appId.trim()
            require(key.isNotEmpty()) {
                "App key is missing or empty. Provide it via InitParams(key, ...). " +
                    "You can find your app_key in your seller account at seller-portal.example."
            }
            initParams = InitParams(key, params.privacyParams, params.pendingTaskTimeoutMs)
        }

        private fun getPlacementId(configuration: MediationAdConfiguration): String {
            // Falls back from placement_id to parameter to "<default>", so the result is never
            // null.
            return configuration.serverParameters.getString("placement_id")
                ?: configuration.serverParameters.getString("parameter")
                ?: "<default>"
        }

        /**
         * Derives privacy flags from AdMob's request configuration, lets the non-null values
         * of the privacy params given to `setInitParams` override them (the first flag is
         * OR-ed instead) and stores the result in the SDK's init params.
         * Does nothing until the SDK reports itself initialized.
         */
        internal fun syncPrivacyParams() {
            val sdkState = AdapterState.sdkState ?: return
            if (!sdkState.isInitialized) return

            val params = initParams
            val requestConfiguration = MobileAds.getRequestConfiguration()
            // A child-directed tag of 1 maps to true, 0 maps to false, and any other value maps to
            // null.
            val childDirected = if (requestConfiguration.tagForChildDirectedTreatment == 1) {
                true
            } else if (requestConfiguration.tagForChildDirectedTreatment == 0) {
                false
            } else {
                null
            }
            // Under-age-of-consent tag 1 yields true and 0 yields false; an unspecified tag yields null.
            val underAge = if (
                requestConfiguration.tagForUnderAgeOfConsent != 1
                && requestConfiguration.tagForUnderAgeOfConsent != 0
            ) null else requestConfiguration.tagForUnderAgeOfConsent == 1

            // Only gdpr, coppa and ccpa come from AdMob; coppa and ccpa both take the
            // child-directed value, and gdpr is true only when the under-age tag is 1.
            val derived = PrivacyParams(
                gdpr = underAge == true,
                coppa = childDirected,
                ccpa = childDirected,
                gpp = null,
                gppSections = null,
                iabTcf = null,
                iabTcfGdprApplies = null,
                gdprConsent = null
            )
            val manual = params?.privacyParams
            // Example: a manual coppa of null with child-directed tag 1 gives coppa true; a manual
            // gdpr of false with under-age tag 1 still gives gdpr true. The remaining consent
            // fields come only from the manual params.
            val merged = if (manual == null) {
                derived
            } else {
                PrivacyParams(
                    gdpr = manual.gdpr || derived.gdpr,
                    coppa = manual.coppa ?: derived.coppa,
                    ccpa = manual.ccpa ?: derived.ccpa,
                    gpp = manual.gpp,
                    gppSections = manual.gppSections,
                    iabTcf = manual.iabTcf,
                    iabTcfGdprApplies = manual.iabTcfGdprApplies,
                    gdprConsent = manual.gdprConsent
                )
            }

            // The SDK state is checked again before writing, and the method returns without
            // changes if it has been cleared meanwhile.
            if (AdapterState.sdkState == null) return
            // Only existing SDK init params are updated; if there are none, a message is printed
            // and nothing is stored.
            val existing = SdkHolder.initParams
            if (existing == null) {
                println(
                    "Solrivia: setPrivacyParams called before init(); pass privacyParams via InitParams instead"
                )
                return
            }
            // The rebuilt params keep the existing app id and timeout and swap in only the merged
            // privacy params.
            SdkHolder.initParams = InitParams(
                appId = existing.appId,
                privacyParams = merged,
                pendingTaskTimeoutMs = existing.pendingTaskTimeoutMs
            )
        }
    }
}
