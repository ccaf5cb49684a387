/*
 * Routes each ad operation (SDK start-up, banner, interstitial and app-open) to either a Google
 * Mobile Ads or a Yandex implementation, picked once by the constructor that ran and recorded in
 * `network`. The four `Any` fields hold network-specific helpers, and every method casts them back
 * on the strength of `network`. Suspending methods wrap callback-based SDK calls in
 * suspendCancellableCoroutine. They resume with a Boolean at once when a precondition fails, or
 * later from listener objects that are handed the continuation. Show methods never load anything:
 * they report false when no ad is held, so a load call has to come first.
 */
package ads.controller

import analytics.AdjustState
import android.content.Context
import android.os.SystemClock
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.ads2.AppOpenAdHolder
import app.ads2.AppOpenContentListener
import app.ads2.AppOpenLoadListener
import app.ads2.BannerAdController
import app.ads2.CancelLogHandler
import app.ads2.ConsentManager
import app.ads2.InitCancelledHandler
import app.ads2.InitResultListener
import app.ads2.InterstitialAdHolder
import app.ads2.InterstitialContentListener
import app.ads2.InterstitialLoadListener
import app.ads2.MobileAdsInitCallback
import app.ads3.AdLoadRegistry
import app.ads3.AppOpenAdListener
import app.ads3.AppOpenAdManager
import app.ads3.InterstitialAdListener
import app.ads3.InterstitialLoader
import app.ads3.YandexBannerController
import app.ads3.YandexCancelHandler
import app.ads3.YandexSdk
import app.engine.context.CancelHandler
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.google.android.ump.ConsentRequestParameters
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import listeners.YandexAppOpenLoadListener
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogSource
import kotlinx.coroutines.flow.StateFlow
import startup.InitStatusMarker
import formatting.ResultHelper
import tracking.ActivityTrackerImpl
import tracking.ActivityTracker
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume

/**
 * Facade over one ad network: `network == 0` is Google, any other value is Yandex.
 */
class AdNetworkAdapter {
    /**
     * Set to 0 by the Google constructor and 1 by the Yandex one; every method tests only `network
     * == 0`, so any other value takes the Yandex path.
     */
    val network: Int
    /**
     * Holds a ConsentManager (Google) or a YandexSdk; only initialize and activate read it.
     */
    val sdk: Any
    val banner: Any
    /**
     * For Google this holds a single cached interstitial in an InterstitialAdHolder; for Yandex an
     * AdLoadRegistry whose pendingLoads map is keyed by ad unit id.
     */
    val interstitial: Any
    /**
     * AppOpenAdHolder (Google) or AppOpenAdManager (Yandex); both keep a loading flag and the last
     * loaded ad that loadAppOpen and showAppOpen share.
     */
    val appOpen: Any

    /**
     * Yandex variant, told apart from the Google one by the missing AppLifecycleObserver
     * parameter.
     */
    constructor(
        tracker: ActivityTracker,
        context: Context,
        adjustState: AdjustState,
    ) {
        network = 1
        sdk = YandexSdk(context)
        banner = YandexBannerController(adjustState)
        interstitial = AdLoadRegistry(tracker, context, adjustState)
        appOpen = AppOpenAdManager(tracker, context, adjustState)
    }

    /**
     * Google variant; the AppLifecycleObserver goes only to ConsentManager, which later exposes it
     * as `repository` for consent information.
     */
    constructor(
        tracker: ActivityTracker,
        context: Context,
        repository: AppLifecycleObserver,
        adjustState: AdjustState,
    ) {
        network = 0
        sdk = ConsentManager(tracker, context, repository)
        banner = BannerAdController(adjustState)
        interstitial = InterstitialAdHolder(tracker, context, adjustState)
        appOpen = AppOpenAdHolder(tracker, context, adjustState)
    }

    /**
     * Detaches the banner view from its parent but leaves it in the controller, so the same view
     * can be attached again later; with no view it only logs.
     */
    fun hideBanner() =
        if (network == 0) {
            val adView = (banner as BannerAdController).adView
            if (adView != null) {
                (adView.parent as? ViewGroup)?.removeView(adView)
                AdLogger.log(LogCategory.BANNER, LogSource.Google, "📥 Banner hidden (not destroyed)")
            } else {
                AdLogger.log(LogCategory.BANNER, LogSource.Google, "⚠️ No banner to hide")
            }
        } else {
            val view = (banner as YandexBannerController).adView
            if (view != null) {
                (view.parent as? ViewGroup)?.removeView(view)
                AdLogger.log(LogCategory.BANNER, LogSource.Yandex, "📥 Banner hidden (not destroyed)")
            } else {
                AdLogger.log(LogCategory.BANNER, LogSource.Yandex, "⚠️ No banner to hide")
            }
        }

    /**
     * Star-projected because the two controllers expose differently typed flows; a collector must
     * know `network` to interpret the emitted values.
     */
    fun getBannerFlow(): StateFlow<*> =
        if (network == 0) {
            (banner as BannerAdController).sharedState
        } else {
            (banner as YandexBannerController).stateFlow
        }

    /**
     * Google returns the Boolean that an init listener passes to the continuation; Yandex returns
     * whatever initializeAds returns, run on the main thread.
     */
    suspend fun initialize(): Any? =
        if (network == 0) {
            suspendCancellableCoroutine<Boolean> { continuation ->
                val manager = sdk as ConsentManager
                val startTime = SystemClock.elapsedRealtime()
                val activity = (manager.settings as ActivityTrackerImpl).current()
                // The consent form needs a RESUMED activity that is not finishing, destroyed or
                // being recreated for a configuration change.
                val canShowDialogSafely =
                    activity != null &&
                        activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                        !activity.isFinishing &&
                        !activity.isDestroyed &&
                        !activity.isChangingConfigurations
                val consentHolder = manager.repository
                val consent = consentHolder.consentInformation
                val canRequestAds = consent.canRequestAds()
                val context = manager.context
                // When consent already allows ad requests, the consent update is skipped and
                // MobileAds starts at once; the trailing 0 or 1 tells InitResultListener which
                // branch started it.
                if (canRequestAds) {
                    ConsentManager.setConsentStatus2(manager, true)
                    ConsentManager.setConsent(manager, true, true)
                    val requestTime = SystemClock.elapsedRealtime()
                    MobileAds.initialize(context, InitResultListener(manager, startTime, requestTime, continuation, 0))
                } else if (activity != null && canShowDialogSafely) {
                    // One BooleanRef is shared by InitStatusMarker and MobileAdsInitCallback, so
                    // both see the same status flag.
                    val initStatusRef = kotlin.jvm.internal.Ref.BooleanRef()
                    val requestTime = SystemClock.elapsedRealtime()
                    // A cancellation handler is registered only on this branch, the only one that
                    // waits on a consent exchange before starting MobileAds.
                    continuation.invokeOnCancellation(InitCancelledHandler(startTime))
                    val statusMarker = InitStatusMarker(initStatusRef)
                    val initListener = MobileAdsInitCallback(requestTime, manager, startTime, initStatusRef, continuation)
                    val parameters = ConsentRequestParameters.Builder().build()
                    AdLogger.log(LogCategory.INIT, LogSource.Google, "🟡 Requesting consent info update...")
                    consent.requestConsentInfoUpdate(
                        activity,
                        parameters,
                        ConsentUpdateSuccessListener(consentHolder, initListener, activity, statusMarker),
                        ConsentUpdateFailureListener(initListener),
                    )
                } else {
                    // With no consent and no usable activity, MobileAds still starts, with consent
                    // status recorded as false and branch tag 1.
                    ConsentManager.setConsentStatus2(manager, false)
                    val requestTime = SystemClock.elapsedRealtime()
                    MobileAds.initialize(context, InitResultListener(manager, startTime, requestTime, continuation, 1))
                }
            }
        } else {
            val yandexSdk = sdk as YandexSdk
            // Main.immediate runs initializeAds inline when the caller is already on the main
            // thread and dispatches to it otherwise.
            withContext(Dispatchers.Main.immediate) {
                yandexSdk.initializeAds()
            }
        }

    /**
     * Has no effect on Google. For Yandex, any Throwable from AppMetrica activation is logged and
     * swallowed, so a bad key never reaches the caller.
     */
    fun activate(apiKey: String) {
        if (network == 0) {
            return
        }
        val yandexSdk = sdk as YandexSdk
        val t0 = SystemClock.elapsedRealtime()
        try {
            val config =
                AppMetricaConfig
                    .newConfigBuilder(apiKey)
                    .build()
            AppMetrica.activate(yandexSdk.context, config)
            AdLogger.logEvent(LogCategory.INIT, "AppMetrica Init", "-", "✅", null, LogSource.Yandex, "time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - t0)}")
        } catch (e: Throwable) {
            AdLogger.logEvent(LogCategory.INIT, "AppMetrica Init Failed", "-", "❌", null, LogSource.Yandex, "${e.localizedMessage ?: "unknown error"} • time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - t0)}")
        }
    }

    /**
     * Google tries only the first id, returns false for an empty list and returns true without a
     * request when an ad is already cached. Yandex tries the ids in order until one loads.
     */
    suspend fun loadInterstitial(adUnitIds: List<String>): Boolean =
        if (network == 0) {
            suspendCancellableCoroutine<Boolean> { cont ->
                val holder = interstitial as InterstitialAdHolder
                val effectiveAdUnitId = adUnitIds.firstOrNull()
                if (effectiveAdUnitId == null) {
                    if (cont.isActive) cont.resume(false)
                } else {
                    val start = SystemClock.elapsedRealtime()
                    val cachedAd = holder.interstitialAd
                    if (cachedAd != null) {
                        AdLogger.logEvent(
                            LogCategory.INTERSTITIAL,
                            "Load Skipped",
                            effectiveAdUnitId,
                            "♻️",
                            cachedAd.responseInfo?.mediationAdapterClassName,
                            LogSource.Google,
                            "Cached • time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - start)}",
                        )
                        if (cont.isActive) cont.resume(true)
                    } else {
                        // The cancellation handler is attached only when a real load starts, not
                        // for the cached or empty cases.
                        cont.invokeOnCancellation(CancelLogHandler.INTERSTITIAL_HANDLER)
                        val request = AdRequest.Builder().build()
                        InterstitialAd.load(
                            holder.context,
                            effectiveAdUnitId,
                            request,
                            InterstitialLoadListener(holder, start, effectiveAdUnitId, cont),
                        )
                    }
                }
            }
        } else {
            val registry = interstitial as AdLoadRegistry
            coroutineScope {
                // any stops at the first success: for ids [a, b, c] where a fails and b loads, c
                // is never tried; an empty list gives false.
                adUnitIds.any { InterstitialLoader(registry, it).load() }
            }
        }

    /**
     * Reports through a callback, not by suspending. A load already in progress gives false, a
     * fresh cached ad gives true, and otherwise a new load starts whose listener calls the
     * callback.
     */
    fun loadAppOpen(
        key: String,
        callback: (Boolean) -> Unit,
    ) {
        if (network == 0) {
            val holder = appOpen as AppOpenAdHolder
            val start = SystemClock.elapsedRealtime()
            if (holder.isLoading) {
                // Measured right after `start`, so this is near zero; it keeps the log format the
                // same as on the other paths.
                val elapsed = SystemClock.elapsedRealtime() - start
                AdLogger.logEvent(LogCategory.OPEN_APP, "Load Skipped", key, "⏳", holder.appOpenAd?.responseInfo?.mediationAdapterClassName, LogSource.Google, "inProgress • time=${ResultHelper.formatDuration(elapsed)}")
                callback(false)
            } else {
                // a loaded ad is reused for up to 4 hours
                val availableForShow = System.currentTimeMillis() - holder.loadTime < 14400000L
                if (holder.appOpenAd != null && availableForShow) {
                    val elapsed = SystemClock.elapsedRealtime() - start
                    AdLogger.logEvent(LogCategory.OPEN_APP, "Load Skipped", key, "♻️", holder.appOpenAd?.responseInfo?.mediationAdapterClassName, LogSource.Google, "cached • time=${ResultHelper.formatDuration(elapsed)}")
                    callback(true)
                } else {
                    // The flag is raised before AppOpenAd.load, so an overlapping call takes the
                    // "inProgress" branch and gets false.
                    holder.isLoading = true
                    val request = AdRequest.Builder().build()
                    AppOpenAd.load(
                        holder.context,
                        key,
                        request,
                        AppOpenLoadListener(holder, start, key, callback),
                    )
                }
            }
        } else {
            val manager = appOpen as AppOpenAdManager
            val start = SystemClock.elapsedRealtime()
            // Same three-way decision as the Google branch, with manager.loading and
            // manager.isAdAvailable in place of the holder fields.
            if (manager.loading) {
                AdLogger.logEvent(LogCategory.OPEN_APP, "Load Skipped", key, "⏳", null, LogSource.Yandex, "already loading • time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - start)}")
                callback(false)
            } else if (manager.isAdAvailable) {
                AdLogger.logEvent(LogCategory.OPEN_APP, "Load Skipped", key, "♻️", null, LogSource.Yandex, "cached & fresh • time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - start)}")
                callback(true)
            } else {
                manager.loading = true
                // A new AppOpenAdLoader is created for each load and kept on the manager. Its
                // listener is set before loadAd, so no result can arrive unobserved.
                manager.loader = AppOpenAdLoader(manager.context)
                val request = AdRequestConfiguration.Builder(key).build()
                manager.loader?.setAdLoadListener(
                    YandexAppOpenLoadListener(start, manager, callback, key),
                )
                manager.loader?.loadAd(request)
            }
        }
    }

    /**
     * Google shows whatever interstitial the holder caches, and `adUnitId` only labels logs and
     * listeners. Yandex looks the ad up by `adUnitId` in the registry.
     */
    suspend fun showInterstitial(
        adUnitId: String,
        placement: String,
        trigger: String,
    ): Boolean =
        if (network == 0) {
            suspendCancellableCoroutine<Boolean> { cont ->
                val holder = interstitial as InterstitialAdHolder
                val ad = holder.interstitialAd
                val currentActivity = (holder.settings as ActivityTrackerImpl).current()
                val canShowDialogSafely =
                    currentActivity != null &&
                        currentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                        !currentActivity.isFinishing &&
                        !currentActivity.isDestroyed &&
                        !currentActivity.isChangingConfigurations
                val mediationAdapter = ad?.responseInfo?.mediationAdapterClassName
                val start = SystemClock.elapsedRealtime()
                // Shared with InterstitialContentListener, which receives it along with the
                // continuation.
                val shownAt = AtomicLong(0L)
                if (ad != null && currentActivity != null && canShowDialogSafely) {
                    // Shared between the listener and the catch block below so that only one of
                    // them resumes the continuation; resuming twice would throw
                    // IllegalStateException.
                    val resultDelivered = AtomicBoolean(false)
                    cont.invokeOnCancellation(CancelHandler(adUnitId, 2))
                    // The callback is installed before show, so any event the SDK raises during
                    // show reaches the listener.
                    ad.fullScreenContentCallback =
                        InterstitialContentListener(shownAt, start, ad, adUnitId, holder, placement, trigger, resultDelivered, cont)
                    try {
                        ad.show(currentActivity)
                    } catch (e: Exception) {
                        // The failed ad is dropped so the next loadInterstitial requests a new one
                        // instead of returning the cached one.
                        holder.interstitialAd = null
                        val elapsed = SystemClock.elapsedRealtime() - start
                        if (resultDelivered.compareAndSet(false, true) && cont.isActive) {
                            val mediation = ad.responseInfo.mediationAdapterClassName ?: "unknown"
                            AdLogger.logEvent(
                                LogCategory.INTERSTITIAL,
                                "Exception",
                                adUnitId,
                                "❌",
                                mediation,
                                LogSource.Google,
                                "Exception: ${e.localizedMessage ?: "Unknown error"} • time=${ResultHelper.formatDuration(elapsed)}",
                            )
                            cont.resume(false)
                        } else {
                            // Reached when the listener already delivered a result, or the
                            // coroutine was cancelled, before show threw.
                            AdLogger.log(LogCategory.INTERSTITIAL, LogSource.Google, "⚠️ Exception ignored, callback already fired (key=$adUnitId)")
                        }
                    }
                } else {
                    // One branch covers both a missing ad and an unusable activity; `uiReady` in
                    // the log tells them apart.
                    val elapsed = SystemClock.elapsedRealtime() - start
                    AdLogger.logEvent(
                        LogCategory.INTERSTITIAL,
                        "Not Ready",
                        adUnitId,
                        "❌",
                        mediationAdapter,
                        LogSource.Google,
                        "uiReady=$canShowDialogSafely • time=${ResultHelper.formatDuration(elapsed)}",
                    )
                    if (cont.isActive) cont.resume(false)
                }
            }
        } else {
            suspendCancellableCoroutine<Boolean> { cont ->
                val registry = interstitial as AdLoadRegistry
                val start = SystemClock.elapsedRealtime()
                val activity = (registry.sdk as ActivityTrackerImpl).current()
                val loadedAds = registry.pendingLoads
                // A missing key yields null, which the nullable cast keeps, and that leads to the
                // "Not available" branch.
                val yAd = loadedAds[adUnitId] as com.yandex.mobile.ads.interstitial.InterstitialAd?

                if (yAd == null) {
                    AdLogger.logEvent(LogCategory.INTERSTITIAL, "Show Attempt", adUnitId, "⛔️ Not available", null, LogSource.Yandex, "ad missing • time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - start)}")
                    if (cont.isActive) cont.resume(false)
                } else if (
                    activity != null &&
                    activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                    !activity.isFinishing &&
                    !activity.isDestroyed &&
                    !activity.isChangingConfigurations
                ) {
                    val callbackFired = AtomicBoolean(false)
                    val fired = AtomicLong(0L)

                    // The ad itself is given to the cancellation handler, unlike the Google path,
                    // which passes the ad unit id.
                    cont.invokeOnCancellation(CancelHandler(yAd, 3))

                    // The listener is set before show so that show events reach the continuation.
                    yAd.setAdEventListener(InterstitialAdListener(registry, adUnitId, fired, start, placement, trigger, callbackFired, cont, yAd))

                    try {
                        // runBlocking makes this block wait until show() returns on the main
                        // thread, so the log below follows the call.
                        runBlocking(Dispatchers.Main.immediate) {
                            yAd.show(activity)
                        }
                        AdLogger.log(LogCategory.INTERSTITIAL, LogSource.Yandex, "📤 show() called")
                    } catch (e: Exception) {
                        // The entry is removed from pendingLoads so a later show for this id finds
                        // no ad instead of retrying the failed one.
                        loadedAds.remove(adUnitId)
                        if (callbackFired.compareAndSet(false, true) && cont.isActive) {
                            AdLogger.logEvent(LogCategory.INTERSTITIAL, "Exception", adUnitId, "❌", null, LogSource.Yandex, "${e.localizedMessage ?: "Unknown error"} • time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - start)}")
                            cont.resume(false)
                        }
                        // The listener is detached whether or not this block resumed, so later SDK
                        // events cannot reach the finished request.
                        yAd.setAdEventListener(null)
                    }
                } else {
                    AdLogger.logEvent(LogCategory.INTERSTITIAL, "Not Ready", adUnitId, "❌", null, LogSource.Yandex, "ui not ready • time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - start)}")
                    if (cont.isActive) cont.resume(false)
                }
            }
        }

    /**
     * Each branch checks ad availability first and the activity second, so a stale ad is logged as
     * "Not Available" even when the UI is also not ready.
     */
    suspend fun showAppOpen(key: String): Boolean =
        if (network == 0) {
            suspendCancellableCoroutine<Boolean> { cont ->
                val holder = appOpen as AppOpenAdHolder
                val ad = holder.appOpenAd
                val currentActivity = (holder.settings as ActivityTrackerImpl).current()
                val canShowDialogSafely =
                    currentActivity != null &&
                        currentActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) &&
                        !currentActivity.isFinishing &&
                        !currentActivity.isDestroyed &&
                        !currentActivity.isChangingConfigurations
                val start = SystemClock.elapsedRealtime()
                // Handed to AppOpenContentListener together with the continuation.
                val callbackFired = AtomicLong(0L)
                when {
                    // a loaded ad is only shown within 4 hours of loading
                    ad == null || holder.appOpenAd == null || System.currentTimeMillis() - holder.loadTime >= 14400000L -> {
                        val elapsed = SystemClock.elapsedRealtime() - start
                        AdLogger.logEvent(LogCategory.OPEN_APP, "Not Available", key, "❌", ad?.responseInfo?.mediationAdapterClassName, LogSource.Google, "noFreshAd • time=${ResultHelper.formatDuration(elapsed)}")
                        if (cont.isActive) cont.resume(false)
                    }

                    currentActivity == null || !canShowDialogSafely -> {
                        val elapsed = SystemClock.elapsedRealtime() - start
                        // `ad` is non-null here because the first branch already caught the null
                        // case.
                        AdLogger.logEvent(LogCategory.OPEN_APP, "Not Ready", key, "❌", ad.responseInfo?.mediationAdapterClassName, LogSource.Google, "uiNotReady • time=${ResultHelper.formatDuration(elapsed)}")
                        if (cont.isActive) cont.resume(false)
                    }

                    else -> {
                        // Registered only when a show is really attempted, not on the two
                        // early-exit branches.
                        cont.invokeOnCancellation(CancelLogHandler.OPEN_APP_HANDLER)
                        ad.fullScreenContentCallback = AppOpenContentListener(callbackFired, start, key, ad, holder, cont)
                        try {
                            ad.show(currentActivity)
                        } catch (e: Exception) {
                            // Clearing the ad makes the next loadAppOpen fetch a new one instead
                            // of treating this one as cached.
                            holder.appOpenAd = null
                            if (cont.isActive) {
                                val elapsed = SystemClock.elapsedRealtime() - start
                                AdLogger.logEvent(LogCategory.OPEN_APP, "Exception", key, "❌", ad.responseInfo.mediationAdapterClassName ?: "unknown", LogSource.Google, "${e.localizedMessage ?: "Unknown error"} • time=${ResultHelper.formatDuration(elapsed)}")
                                cont.resume(false)
                            }
                        }
                    }
                }
            }
        } else {
            suspendCancellableCoroutine<Boolean> { cont ->
                val manager = appOpen as AppOpenAdManager
                val ad = manager.ad
                val start = SystemClock.elapsedRealtime()

                // A null ad or one the manager no longer considers available resumes with false;
                // the log labels this case "reloading".
                if (ad == null || !manager.isAdAvailable) {
                    AdLogger.logEvent(LogCategory.OPEN_APP, "Show Attempt", key, "⛔️ Not available", null, LogSource.Yandex, "reloading • time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - start)}")
                    if (cont.isActive) cont.resume(false)
                    return@suspendCancellableCoroutine
                }

                val activity = (manager.sdk as ActivityTrackerImpl).current()

                // Проверка lifecycle
                if (activity == null || !manager.isActivityResumed(activity)) {
                    val extra =
                        buildString {
                            append("activity=").append(activity != null)
                            append(", lifecycle=").append(activity?.lifecycle?.currentState)
                            append(", finishing=").append(activity?.isFinishing)
                            append(", destroyed=").append(activity?.isDestroyed)
                            append(", changing=").append(activity?.isChangingConfigurations)
                        }
                    // The continuation goes to reportNotReady, and this block returns without
                    // resuming it itself.
                    manager.reportNotReady(key, start, cont, extra)
                    return@suspendCancellableCoroutine
                }

                // Rejects a second show while one is in progress; the flag is raised just before
                // ad.show below.
                if (manager.showing) {
                    manager.reportNotReady(key, start, cont, "already showing")
                    return@suspendCancellableCoroutine
                }

                // Both values are shared with AppOpenAdListener, which gets the continuation and
                // the ad.
                val showCallbackFired = AtomicBoolean(false)
                val showCallbackTime = AtomicLong(0L)

                cont.invokeOnCancellation(YandexCancelHandler.APP_OPEN)

                val listener =
                    AppOpenAdListener(manager, showCallbackTime, key, start, showCallbackFired, cont, ad)

                ad.setAdEventListener(listener)

                // The activity is checked again after the listener is attached, since it may have
                // left RESUMED in between; if so, the listener is removed before reporting.
                if (!manager.isActivityResumed(activity)) {
                    ad.setAdEventListener(null)
                    manager.reportNotReady(key, start, cont, "activity not RESUMED anymore")
                    return@suspendCancellableCoroutine
                }

                try {
                    // `showing` is set before `show`, so a concurrent call is turned away by the
                    // check above.
                    manager.showing = true
                    ad.show(activity)
                } catch (e: Exception) {
                    // All show state is reset: the listener is detached, the ad is dropped, and
                    // `showing` is cleared so a later load and show can go ahead.
                    ad.setAdEventListener(null)
                    manager.ad = null
                    manager.showing = false

                    AdLogger.logEvent(LogCategory.OPEN_APP, "Exception", key, "❌", null, LogSource.Yandex, "${e.localizedMessage ?: "Unknown error"} • time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - start)}")
                    if (cont.isActive) cont.resume(false)
                }
            }
        }
}
