/*
 * Decides whether open-app and interstitial ads may be shown, loads and shows them, and keeps a
 * record of each show. Every call picks one of two network adapters from the network key stored in
 * preferences. Each eligibility check runs a fixed chain of tests and stops at the first one that
 * fails, logging each step as a tree. The tests are: the ads-enabled setting, then prior use, then
 * VPN disconnected, then daily limits and cooldowns. The show methods write timestamps and
 * counters to AppPreferences, and the should-show checks read them back, so a show changes the
 * next check's answer.
 */
package app.ads

import android.text.format.DateUtils
import androidx.appcompat.app.AppCompatActivity
import app.ads2.InterstitialAdHolder
import app.ads3.AdLoadRegistry
import app.geo2.ContentMode
import app.remoteconfig.RemoteConfig
import repository.ConfigRepository
import app.prefs.AppPreferences
import app.vpn.DisconnectedState
import app.vpn.ServerChangeDisconnected
import app.vpn.publish.PublishFlowSource
import ads.controller.AdNetworkAdapter
import valderia.AdNetwork
import com.brivofen.feature.ads.api.AdPlacementKey
import loader.AdLoader
import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogLevel
import app.logging.LogSource
import app.settings.SettingsStore
import stats.SessionTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Both adapters are held side by side, and the choice between them is made again on every call, so
 * a changed network key takes effect without rebuilding the coordinator.
 */
class AdShowCoordinator(
    activity: AppCompatActivity,
    val yandexAdSource: AdNetworkAdapter,
    val otherAdSource: AdNetworkAdapter,
    val preferences: AppPreferences,
    val vpnStatusSource: PublishFlowSource,
    val connectionSource: ConfigRepository,
    val adConfig: SettingsStore,
    val remoteConfig: RemoteConfig,
    val sessionTracker: SessionTracker
) {
    /**
     * Reads and writes in this class share these preference keys; renaming a string orphans
     * whatever was stored under the old one.
     */
    companion object {
        private const val KEY_SHOWN_ADS_COUNT = "AdvertisementRepositoryImpl.KEY_SHOWN_ADS_COUNT"
        private const val KEY_SHOWN_ADS_DATE = "AdvertisementRepositoryImpl.KEY_SHOWN_ADS_DATE"
        private const val KEY_SHOWN_ADS_INTERSTITIAL_DATE =
            "AdvertisementRepositoryImpl.KEY_SHOWN_ADS_INTERSTITIAL_DATE"
        private const val PREFERENCES_KEY_SHOWN_ADS_OPEN_APP_DATE =
            "AdvertisementRepositoryImpl.PREFERENCES_KEY_SHOWN_ADS_OPEN_APP_DATE"
        private const val KEY_AD_NETWORK = "AdvertisementRepositoryImpl.KEY_AD_NETWORK"
    }

    /**
     * loading is a read-only view of the same flow, so it reflects every write made to
     * loadingFlow.
     */
    val loadingFlow = MutableStateFlow(false)
    val loading = loadingFlow.asStateFlow()
    /**
     * The loader gets its own main-thread scope with a SupervisorJob, so one failing child job
     * does not cancel the others. Each lambda builds a fresh task bound to this coordinator every
     * time it is invoked.
     */
    val adLoader: AdLoader = AdLoader(
        CoroutineScope(Dispatchers.Main + SupervisorJob()),
        { LoadInterstitialTask(this)() },
        { FetchInterstitialTask(this)() }
    )

    // ================= SDK / Loaders =================

    fun selectAdSource() =
        if (preferences.getString(KEY_AD_NETWORK) ==
            AdNetwork.Yandex.key
        ) yandexAdSource else otherAdSource

    /**
     * Uses the same comparison as selectAdSource, so the key always matches the chosen adapter
     * while the stored network key stays unchanged between the two calls.
     */
    fun resolveAdKey(): String =
        if (
            preferences.getString(KEY_AD_NETWORK) ==
            AdNetwork.Yandex.key
        ) adConfig.yandexInterstitialKey else adConfig.interstitialKey

    /**
     * Any exception from initialize or from the cast gives false instead of propagating to the
     * caller.
     */
    suspend fun isOpenAppAdLoaded(): Boolean =
        try {
            selectAdSource().initialize() as Boolean
        } catch (e: Throwable) {
            false
        }

    // ================= Open App =================

    suspend fun shouldShowOpenApp(cooldownSeconds: Long): Boolean {
        AdLogger.log(LogCategory.OPEN_APP, null, "🔷 Open App eligibility check", LogLevel.Major)

        if (!adConfig.advertConfig.enabled) {
            AdLogger.log(LogCategory.OPEN_APP, null, "├─ Settings: ads OFF ❌", LogLevel.Major)
            AdLogger.log(LogCategory.OPEN_APP, null, "└─ Outcome: SKIP — ads disabled", LogLevel.Major)
            return false
        } else {
            AdLogger.log(LogCategory.OPEN_APP, null, "├─ Settings: ads ON ✅", LogLevel.Major)
        }

        // first() takes only the current saved config; null means nothing was saved, which is
        // treated as never having connected.
        val lastCfg = connectionSource.getSavedConfig().first()
        if (lastCfg == null) {
            AdLogger.log(LogCategory.OPEN_APP, null, "├─ Wasn't connected yet: ❌", LogLevel.Major)
            AdLogger.log(LogCategory.OPEN_APP, null, "└─ Outcome: SKIP — no prior connection", LogLevel.Major)
            return false
        } else {
            AdLogger.log(LogCategory.OPEN_APP, null, "├─ Was connected before: ✅", LogLevel.Major)
        }

        val vpnState = vpnStatusSource.connectionFlow().first()
        // Only these two states count as disconnected; any other VPN state blocks the ad.
        val isDisconnected =
            (vpnState is DisconnectedState) ||
                    (vpnState is ServerChangeDisconnected)

        if (!isDisconnected) {
            AdLogger.log(LogCategory.OPEN_APP, null, "├─ VPN: connected — stop ❌", LogLevel.Major)
            AdLogger.log(LogCategory.OPEN_APP, null, "└─ Outcome: SKIP — VPN connected", LogLevel.Major)
            return false
        } else {
            AdLogger.log(LogCategory.OPEN_APP, null, "├─ VPN: disconnected ✅", LogLevel.Major)
        }

        // The stored count only applies when its date is today. A date from yesterday, or the
        // default 0, yields 0, so the count restarts each day without needing a write.
        val shown = if (DateUtils.isToday(preferences.prefs.getLong(KEY_SHOWN_ADS_DATE, 0L)))
            preferences.prefs.getInt(KEY_SHOWN_ADS_COUNT, 0) else 0

        // The JSON value is the default. For a non-Yandex key, getLongValue may replace it and
        // falls back to the same number.
        var dailyLimit: Long =
            ((remoteConfig.configJson.value as Map<*, *>)["ads_open_app_daily_limit"] as Long)

        if (remoteConfig.prefs.getString(KEY_AD_NETWORK) != AdNetwork.Yandex.key) {
            dailyLimit =
                remoteConfig.getLongValue("ads_open_app_daily_limit", dailyLimit) { dailyLimit }
        }

        // Used only for the log; for example, limit 3 with 5 shown gives 0 rather than -2.
        val remain = (dailyLimit - shown.toLong()).coerceAtLeast(0)

        AdLogger.log(
            LogCategory.OPEN_APP, null,
            "├─ Daily limit applies: up to $dailyLimit per day", LogLevel.Major
        )
        AdLogger.log(
            LogCategory.OPEN_APP, null,
            "│  • Shown today: $shown (remaining today: $remain)", LogLevel.Major
        )

        // For example, with a limit of 3 and 3 already shown today, the check stops here. With 2
        // shown, it continues.
        if (shown >= dailyLimit) {
            AdLogger.log(LogCategory.OPEN_APP, null, "├─ Daily limit reached — stop ❌", LogLevel.Major)
            AdLogger.log(LogCategory.OPEN_APP, null, "└─ Outcome: SKIP — daily limit", LogLevel.Major)
            return false
        } else {
            AdLogger.log(LogCategory.OPEN_APP, null, "├─ Daily limit OK — proceed", LogLevel.Major)
        }

        val lastShown =
            preferences.prefs.getLong(PREFERENCES_KEY_SHOWN_ADS_OPEN_APP_DATE, 0L)

        // A missing timestamp reads as 0, which is far in the past, so the cooldown passes unless
        // it is enormous.
        if (!isCooldownMet(lastShown, cooldownSeconds, LogCategory.OPEN_APP)) return false

        AdLogger.debug(
            LogCategory.OPEN_APP,
            null,
            "⏳ Start loading Open App ad"
        )

        // The result is the load outcome, so true means an ad is ready, not that one was shown.
        // The load runs on the main thread.
        val loaded = withContext(Dispatchers.Main) {
            LoadInterstitialTask(this@AdShowCoordinator)()
        }

        AdLogger.log(
            LogCategory.OPEN_APP,
            null,
            if (loaded) "🏁 Final: LOADED" else "🏁 Final: NOT LOADED",
            LogLevel.Minor
        )

        return loaded
    }

    // ================= Interstitial (connect flow) =================

    suspend fun shouldShowInterstitial(
        fromConnectFlow: Boolean,
        region: ContentMode,
        cooldownSeconds: Long
    ): Boolean {
        val category = LogCategory.INTERSTITIAL

        if (!adConfig.advertConfig.enabled) {
            AdLogger.log(category, null, "├─ Settings: ads OFF ❌", LogLevel.Major)
            AdLogger.log(category, null, "└─ Outcome: SKIP — ads disabled", LogLevel.Major)
            return false
        } else {
            AdLogger.log(category, null, "├─ Settings: ads ON ✅", LogLevel.Major)
        }

        // Number of past sessions, read from the session tracker's store
        val past = sessionTracker.pastSessions().first()
        // The VPN state is read before the session rules, but it is only tested after they pass.
        val vpn = vpnStatusSource.connectionFlow().first()

        // Zero past sessions always stops; exactly one passes only from the connect flow; two or
        // more pass. For example, past = 1 with fromConnectFlow false returns false.
        when {
            past < 1 -> {
                AdLogger.log(category, null, "├─ Rule: first run — stop ❌", LogLevel.Major)
                AdLogger.log(category, null, "└─ Outcome: SKIP — no past connections", LogLevel.Major)
                return false
            }

            past == 1 && !fromConnectFlow -> {
                AdLogger.log(
                    category,
                    null,
                    "├─ Rule: 1 session and not from connect flow — stop ❌",
                    LogLevel.Major
                )
                AdLogger.log(category, null, "└─ Outcome: SKIP — not from connect flow", LogLevel.Major)
                return false
            }
        }

        // Past is at least 1 here, and past == 1 implies the call came from the connect flow.
        val pastDesc = if (past > 1) "multiple past sessions ($past)"
        else "first session, triggered from connect flow"

        AdLogger.log(category, null, "├─ Usage: pass — $pastDesc ✅", LogLevel.Major)

        val isDisconnected =
            (vpn is DisconnectedState) || (vpn is ServerChangeDisconnected)
        if (!isDisconnected) {
            AdLogger.log(category, null, "├─ VPN: connected — stop ❌", LogLevel.Major)
            AdLogger.log(category, null, "└─ Outcome: SKIP — VPN connected", LogLevel.Major)
            return false
        } else {
            AdLogger.log(category, null, "├─ VPN: disconnected ✅", LogLevel.Major)
        }

        // RU and BY skip the daily and cooldown rules entirely. Other regions show the first
        // interstitial of the day at once, and later ones only after the cooldown.
        if (region != ContentMode.RU && region != ContentMode.BY) {
            AdLogger.log(category, null, "├─ Region: not RU/BY → daily rules apply", LogLevel.Major)
            val last = preferences.prefs.getLong(KEY_SHOWN_ADS_INTERSTITIAL_DATE, 0L)
            if (!DateUtils.isToday(last)) {
                AdLogger.log(category, null, "├─ Today: not shown yet ✅", LogLevel.Major)
                AdLogger.log(category, null, "└─ Outcome: SHOW", LogLevel.Major)
                return true
            } else {
                AdLogger.log(
                    category,
                    null,
                    "├─ Today: already shown — checking cooldown",
                    LogLevel.Major
                )
                // For example, a 600 s cooldown with the last show 5 minutes ago gives 300000 <
                // 600000 ms, so the result is false.
                return isCooldownMet(last, cooldownSeconds, category)
            }
        } else {
            AdLogger.log(category, null, "├─ Region: $region → always show", LogLevel.Major)
            AdLogger.log(category, null, "└─ Outcome: SHOW", LogLevel.Major)
            return true
        }
    }

    suspend fun showInterstitial(
        adPlacement: AdPlacementKey,
        placement: String,
        server: String
    ): Boolean {
        val category = LogCategory.INTERSTITIAL

        AdLogger.log(
            category,
            null,
            "🔷 Start showing interstitial ad",
            LogLevel.Major
        )
        AdLogger.log(
            category,
            null,
            "├─ Input: placement=$placement, server=$server",
            LogLevel.Major
        )

        // Both placements resolve to the same key. The when is an exhaustive expression over the
        // enum, so adding an enum value requires a new branch.
        val key = when (adPlacement) {
            AdPlacementKey.BASIC_INTERSTITAL_KEY -> resolveAdKey()
            AdPlacementKey.ADS_INTERSTITIAL_KEY -> resolveAdKey()
        }

        AdLogger.log(
            category,
            null,
            "├─ Resolved SDK key: $key",
            LogLevel.Major
        )

        val source = selectAdSource()
        // Network 0 holds a single ad and ignores the key. Other networks track loaded ads per key, so
        // the key must match the one used when loading.
        val isLoaded = when (source.network) {
            0 -> (source.interstitial as InterstitialAdHolder).interstitialAd != null
            else -> {
                val registry = source.interstitial as AdLoadRegistry
                val loaded = registry.pendingLoads.containsKey(key)
                AdLogger.debug(
                    LogCategory.INTERSTITIAL,
                    LogSource.Yandex,
                    "isInterstitialLoaded('$key') → ${if (loaded) "✅ YES" else "❌ NO"}"
                )
                loaded
            }
        }
        // The method does not try to load here; it just returns false, and loading must happen
        // elsewhere first.
        if (!isLoaded) {
            AdLogger.log(
                category,
                null,
                "├─ Check: ad is NOT preloaded — stop ❌",
                LogLevel.Major
            )
            AdLogger.log(
                category,
                null,
                "└─ Decision: SKIP (not loaded)",
                LogLevel.Major
            )
            return false
        } else {
            AdLogger.log(
                category,
                null,
                "├─ Check: ad is preloaded  ✅",
                LogLevel.Major
            )
        }

        AdLogger.log(
            category,
            null,
            "└─ Action: show interstitial…",
            LogLevel.Major
        )

        // The show runs on the main thread with the same key used for the loaded check above.
        val shown = withContext(Dispatchers.Main) {
            selectAdSource().showInterstitial(key, placement, server)
        }

        if (shown) {
            // A failed write is only logged and shown still returns true; the next check then sees
            // the older timestamp and may allow an earlier show.
            try {
                preferences.putLong(
                    System.currentTimeMillis(),
                    KEY_SHOWN_ADS_INTERSTITIAL_DATE
                )

                AdLogger.log(
                    category,
                    null,
                    "├─ Stored: last shown timestamp updated",
                    LogLevel.Minor
                )
            } catch (e: Throwable) {
                AdLogger.debug(
                    category,
                    null,
                    "❌ Failed to store last shown timestamp: ${e.message}"
                )
            }

        } else {
            AdLogger.log(
                category,
                null,
                "├─ Skip storing timestamp (ad not shown)",
                LogLevel.Minor
            )
        }

        AdLogger.log(
            category,
            null,
            if (shown) "└─ Final: SHOWN" else "└─ Final: NOT SHOWN",
            LogLevel.Minor
        )

        return shown
    }

    /**
     * Records an open-app impression. Nothing happens and false is returned while the VPN is in
     * any state other than the two disconnected ones.
     */
    suspend fun recordAdImpression(): Boolean {
        val vpnState = vpnStatusSource.connectionFlow().first()
        val isDisconnected =
            (vpnState is DisconnectedState) ||
                    (vpnState is ServerChangeDisconnected)

        if (!isDisconnected) return false

        // The impression call runs on the main thread; its result decides whether any counter is
        // written.
        val shown = withContext(Dispatchers.Main) {
            adLoader.recordImpression()
        }

        if (shown) {
            val last =
                preferences.prefs.getLong(KEY_SHOWN_ADS_DATE, 0L)

            // On the same day the count is incremented; otherwise it restarts at 1. For example, a
            // count of 4 stored yesterday becomes 1 today.
            if (DateUtils.isToday(last)) {
                preferences.putInt(
                    preferences.prefs.getInt(KEY_SHOWN_ADS_COUNT, 0) + 1,
                    KEY_SHOWN_ADS_COUNT
                )

                preferences.putLong(
                    System.currentTimeMillis(),
                    KEY_SHOWN_ADS_DATE
                )
            } else {
                preferences.putInt(1, KEY_SHOWN_ADS_COUNT)

                preferences.putLong(
                    System.currentTimeMillis(),
                    KEY_SHOWN_ADS_DATE
                )
            }

            // shouldShowOpenApp reads this timestamp for its cooldown, separately from the daily
            // count date.
            preferences.putLong(
                System.currentTimeMillis(),
                PREFERENCES_KEY_SHOWN_ADS_OPEN_APP_DATE
            )
        }

        return shown
    }

    /**
     * The elapsed time is clamped at 0, so a timestamp in the future counts as just shown. A
     * cooldown of 0 is always met. The minute values in the log are truncated, so 90 s logs as 1
     * min.
     */
    fun isCooldownMet(
        lastShownMs: Long,
        cooldownSeconds: Long,
        category: LogCategory,
    ): Boolean {
        val reqMs = cooldownSeconds.seconds.inWholeMilliseconds
        val nowMs = System.currentTimeMillis()
        val diffMs = (nowMs - lastShownMs).coerceAtLeast(0)
        val met = diffMs >= reqMs
        val diffMin = diffMs.milliseconds.inWholeMinutes
        val reqMin = cooldownSeconds.seconds.inWholeMinutes

        if (!met) {
            AdLogger.log(
                category,
                null,
                "├─ Cooldown not met: ${diffMin} / ${reqMin} min ❌",
                LogLevel.Major
            )
            AdLogger.log(
                category,
                null,
                "└─ Outcome: SKIP — wait for cooldown",
                LogLevel.Major
            )
            return met
        } else {
            AdLogger.log(
                category,
                null,
                "├─ Cooldown met: ${diffMin} / ${reqMin} min ✅",
                LogLevel.Major
            )
            AdLogger.log(
                category,
                null,
                "└─ Outcome: PROCEED — eligible",
                LogLevel.Major
            )
            return met
        }
    }

    // ================= Debug reset =================

    /** The interstitials both networks have loaded; clear() drops them, so the next show needs a new load. */
    val cache = LoadedInterstitials()

    /** The interstitial show state; reset() forgets the last show, so the daily rule and the cooldown start over. */
    fun interstitial() = InterstitialShowState()

    /**
     * Clears both adapters regardless of which one is selected; any holder that is neither type is
     * left untouched.
     */
    inner class LoadedInterstitials {
        fun clear() {
            listOf(yandexAdSource, otherAdSource).forEach { source ->
                when (val holder = source.interstitial) {
                    is InterstitialAdHolder -> holder.interstitialAd = null
                    is AdLoadRegistry -> {
                        holder.pendingLoads.clear()
                        holder.loadedAdUnits.clear()
                    }
                }
            }
        }
    }

    inner class InterstitialShowState {
        // A stored 0 is never "today", as for an interstitial that was never shown.
        fun reset() {
            // Only the interstitial timestamp is reset; the open-app count, its date and the
            // open-app timestamp keep their values.
            preferences.putLong(0L, KEY_SHOWN_ADS_INTERSTITIAL_DATE)
        }
    }
}
