/*
 * Backs a settings panel that edits app configuration as raw text and writes it to stored
 * preferences. Each field event copies one value into State through mapState. ApplyConfigRequest
 * parses the numeric text, falls back to config values for text that does not parse, writes the
 * keys, and then reloads the panel through initState. ResetConfigRequest removes a set of keys and
 * reloads after a second, so those fields show config defaults again. initState fills State from
 * storage on Dispatchers.IO, at construction and after each apply or reset, and ends loading with
 * setSuccess.
 */
package app.config4

import androidx.lifecycle.viewModelScope
import app.component.AppComponent
import app.dns.DnsResolver
import app.environment.BaseUrlProvider
import app.environment.CachedSetting
import app.environment.PreferenceHolder
import app.flow2.ReviewManager
import app.logging.AdLogger
import app.logging.ConnectionLogger
import session.UserSession
import app.settings.SettingsStore
import app.viewmodel.state.ConfigLoaded
import app.prefs.AppPreferences
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import com.brivofen.globalconfig.build.AppEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

/**
 * Screen model for editing app configuration. Edits stay as raw text in State and reach
 * storage only on ApplyConfigRequest. The initial state is PRE_PROD, with empty strings and "0" for
 * numeric fields.
 */
class SettingsViewModel(
    val config: SettingsStore,
    val preferences: AppPreferences,
    val advertRepository: UserSession,
    val serversRepository: BaseUrlProvider,
    val urlRepository: PreferenceHolder,
    val urlProvider: CachedSetting,
    val connectionRepository: DnsResolver,
    val connectionInfo: ConnectionLogger,
    val poolConfig: ReviewManager,
) : BaseViewModel<State, ConfigChange>(ConfigLoaded(State(AppEnvironment.PRE_PROD, emptyMap(), "", "", "", "", "", "", "", true, true, "", "", "0", "0", "0", "0", "0", "0", false, "", "", "", "", "", "", "", "", "", "0", "0", "0", "0", "0", false, "", true, "", "")))
{
    // Parses "min..max" into a pair of numbers, or null when the text is not such a range
    fun parseRange(input: String): Pair<Long, Long>? {
        // Splitting "30..60" gives two parts; splitting "" gives one part and "1..2..3" gives
        // three, so in those cases takeIf yields null.
        val parts = input.split("..").takeIf { it.size == 2 }?.mapNotNull { it.toLongOrNull() }
        // mapNotNull drops parts that are not Longs, so "30..x" shrinks to one number and returns
        // null; there is no order check, so "60..30" returns (60, 30).
        return if (parts != null && parts.size == 2) parts[0] to parts[1] else null
    }

    /**
     * Change events only copy text or flags into state. Nothing is persisted until ApplyConfigRequest.
     */
    override fun handleEvent(event: ConfigChange) {
        // Besides Apply and Reset, the three environment selectors are the only events here that
        // write to preferences, and they write at once.
        when (event) {
            is DomainApiChanged -> mapState { copy(domainApi = event.newField) }
            is DomainCdnChanged -> mapState { copy(domainCdn = event.newField) }
            is DomainGeolocationChanged -> mapState { copy(domainGeolocation = event.newField) }
            is DomainTelegraphChanged -> mapState { copy(domainTelegraph = event.newField) }
            is EncryptionKeyChanged -> mapState { copy(encryptionKey = event.newField) }
            is EncryptionConnectionConfigKeyChanged -> mapState { copy(encryptionConnectionConfigKey = event.newField) }
            is CacheDurationChanged -> mapState { copy(cacheDuration = event.newField) }
            is ConnectionDurationChanged -> mapState { copy(connectDuration = event.newField) }
            is AdsConnectionDurationChanged -> mapState { copy(adsConnectDuration = event.newField) }
            is InterstitialCountChanged -> mapState { copy(advertOpenAppCount = event.newField) }
            is InterstitialIntervalChanged -> mapState { copy(advertInterstitialInterval = event.newField) }
            is OpenAppIntervalChanged -> mapState { copy(openAppInterval = event.newField) }
            is HomeRequest -> navigate(HomeRoute)
            is ResetConfigRequest -> {
                // Only the keys listed here are cleared. Other keys written by ApplyConfigRequest keep
                // their stored values.
                setLoading()
                // When initState reads a removed key again it falls back to the matching config
                // value, or to an empty string for the two KEY_CREEPY entries.
                preferences.run {
                    remove("AdvertParamsProvider.KEY_SHOW_FULL_SCREEN_ADV")
                    remove("AdvertParamsProvider.KEY_ADVERT_COUNT")
                    remove("AdvertParamsProvider.KEY_ADVERT_INTERVAL_A")
                    remove("CacheConfigProvider.KEY_CACHE_DURATION")
                    remove("ConnectionParamsProvider.KEY_FREE_CONNECTION_DURATION")
                    remove("CreepyConfigParams.KEY_CREEPY")
                    remove("CreepyConfigParams.KEY_CREEPY_CONNECTION_CONFIG")
                    remove("CdnUrlProvider.KEY_URL")
                    remove("GapiUrlProvider.KEY_URL")
                    remove("TelegraphUrlProvider.KEY_URL")
                    remove("UrlProvider.KEY_URL")

                }
                // delay waits 1000 ms on IO, so loading lasts at least a second before initState
                // reads the cleared keys and calls setSuccess.
                launch(Dispatchers.IO) {
                    delay(1.seconds.inWholeMilliseconds)
                    initState()
                }
            }

            is ApplyConfigRequest -> {
                // The loading state set here ends when initState, launched at the end of this
                // branch, calls setSuccess.
                setLoading()
                // The state must hold State, or the cast throws ClassCastException.
                val currentConfig = state.value.value as State
                // In the putString, putInt and putLong calls below the key string comes second,
                // while in putBoolean it comes first; initState reads each key back under the same
                // string.
                preferences.run {
                    // The encryptionConnectionConfigKey text goes under KEY_CREEPY, which
                    // initState reads back into that same field.
                    putString(currentConfig.encryptionConnectionConfigKey, "CreepyConfigParams.KEY_CREEPY")
                    // This value is picked by config.environment, not taken from the encryptionKey
                    // text; initState shows the stored value as encryptionKey, so an edit to that
                    // field is replaced after Apply. CUSTOM stores an empty string.
                    val value = when (config.environment) {
                        AppEnvironment.PRE_PROD -> "lNPQHj5MS7Z81ocu4r3Iq6hQFPu0EcLRAcejIOFfRGg="
                        AppEnvironment.PROD -> "DwH4UkEUWv6Jaw6ufebbcsboxzR5TIJ7Z/59bXkifwU="
                        AppEnvironment.CUSTOM -> ""
                    }
                    putString(value, "CreepyConfigParams.KEY_CREEPY_CONNECTION_CONFIG")
                    // URL text is stored as typed, with no parsing or fallback here; initState
                    // falls back to the config URL only when getString returns null, not for an
                    // empty string.
                    putString(currentConfig.domainCdn, "CdnUrlProvider.KEY_URL")
                    putString(currentConfig.domainGeolocation, "GapiUrlProvider.KEY_URL")
                    putString(currentConfig.domainTelegraph, "TelegraphUrlProvider.KEY_URL")
                    putBoolean("UseTelegraphRequestProvider.KEY_CONDITION", currentConfig.useTelegraphRequest)
                    putBoolean("UseTelegraphResponseProvider.KEY_CONDITION", currentConfig.useTelegraphResponse)
                    // This stores the elapsed milliseconds, not a timestamp. With now at 10000 and
                    // locationCacheMillis at 4000, it stores 6000.
                    putLong(System.currentTimeMillis() - config.locationCacheMillis, "ServersRepositoryImpl.PREVIOUS_REQUEST_TIME")
                    putString(currentConfig.domainApi, "UrlProvider.KEY_URL")
                    // Text that is not a whole Int, such as "abc", " 5" or "3000000000", makes
                    // toIntOrNull return null and stores config.advertConfig.advertCount instead;
                    // "5" stores 5.
                    putInt(currentConfig.advertOpenAppCount.toIntOrNull() ?: config.advertConfig.advertCount, "AdvertParamsProvider.KEY_ADVERT_COUNT")
                    // The Long fields below keep the same rule with toLongOrNull, each falling
                    // back to the config value that initState also uses as its read default.
                    putLong(currentConfig.advertInterstitialInterval.toLongOrNull() ?: config.advertConfig.interstitialInterval, "AdvertParamsProvider.KEY_ADVERT_INTERVAL_A")
                    putLong(currentConfig.openAppInterval.toLongOrNull() ?: config.advertConfig.openAppInterval, "AdvertParamsProvider.KEY_ADVERT_OPEN_APP_INTERVAL_A")
                    putLong(currentConfig.cacheDuration.toLongOrNull() ?: config.locationCacheMillis, "CacheConfigProvider.KEY_CACHE_DURATION")
                    putLong(currentConfig.connectDuration.toLongOrNull() ?: config.freeConnectionDuration, "ConnectionParamsProvider.KEY_FREE_CONNECTION_DURATION")
                    putLong(currentConfig.adsConnectDuration.toLongOrNull() ?: config.adsConnectionDuration, "ConnectionParamsProvider.KEY_ADS_CONNECTION_DURATION")
                    // Stored as is; initState defaults it to advertConfig.enabled only while the
                    // key is absent, as after Reset.
                    putBoolean("AdvertParamsProvider.KEY_SHOW_FULL_SCREEN_ADV", currentConfig.showFullScreenAdv)
                    // Ad unit keys are stored as typed, even when blank; initState passes the
                    // matching config key as its read default.
                    putString(currentConfig.googleBannerKey, "AdvertBannerParamsProvider.KEY_GOOGLE_BANNER_KEY")
                    putString(currentConfig.googleInterstitialKey, "AdvertInterstitialParamsProvider.KEY_GOOGLE_INTERSTITIAL_KEY_A")
                    putString(currentConfig.googleOpenAppKey, "AdvertOpenAppParamsProvider.KEY_GOOGLE_OPEN_APP_KEY")
                    putString(currentConfig.yandexBannerKey, "AdvertBannerParamsProvider.KEY_YANDEX_BANNER_KEY")
                    putString(currentConfig.yandexInterstitialKey, "AdvertInterstitialParamsProvider.KEY_YANDEX_INTERSTITIAL_KEY_A")
                    putString(currentConfig.yandexOpenAppKey, "AdvertOpenAppParamsProvider.KEY_YANDEX_OPEN_APP_KEY")
                    putLong(currentConfig.firstShowInterval.toLongOrNull() ?: config.rateIntervals.firstShowInterval, "RateIntervalParamsProvider.KEY_FIRST_SHOW_INTERVAL_KEY")
                    putLong(currentConfig.afterConnectInterval.toLongOrNull() ?: config.rateIntervals.afterConnectInterval, "RateIntervalParamsProvider.KEY_AFTER_CONNECT_INTERVAL_KEY")
                    putLong(currentConfig.afterDisconnectInterval.toLongOrNull() ?: config.rateIntervals.afterDisconnectInterval, "RateIntervalParamsProvider.KEY_AFTER_DISCONNECT_INTERVAL_KEY")
                    putLong(currentConfig.lastPositiveInterval.toLongOrNull() ?: config.rateIntervals.lastPositiveInterval, "RateIntervalParamsProvider.KEY_LAST_POSITIVE_INTERVAL_KEY")
                    putLong(currentConfig.lastNegativeInterval.toLongOrNull() ?: config.rateIntervals.lastNegativeInterval, "RateIntervalParamsProvider.KEY_LAST_NEGATIVE_INTERVAL_KEY")
                    putBoolean("VersionUtils.KEY_USE_DEBUG_VERSION_NAME", currentConfig.useVersionName)
                    putBoolean("AdvertParamsProvider.KEY_USE_REMOTE_CONFIG", currentConfig.useRemoteConfig)
                    putString(currentConfig.versionName, "VersionUtils.KEY_DEBUG_VERSION_NAME")
                }
                // Written only when parseRange succeeds, so an empty or malformed field leaves the
                // stored pair untouched; "5..15" writes min 5 and max 15.
                parseRange(currentConfig.configDelayRange)?.let {
                    it.toString()
                    val (min, max) = it
                    // poolConfig must also be an AppComponent at runtime, or this cast throws
                    // ClassCastException; the pair goes to the pool manager's own preferences, not
                    // to preferences.
                    val poolManager = (poolConfig as AppComponent).poolModule.poolManager
                    poolManager.preferences.putLong(min, "com.brivofen.pool.delay.min")
                    poolManager.preferences.putLong(max, "com.brivofen.pool.delay.max")
                }

                // With neither key stored initState shows "180..360", which parses to (180,
                // 180..360's max 360), so an untouched field writes those two values again on each
                // Apply.
                parseRange(currentConfig.configExpirationRange)?.let {
                    it.toString()
                    val (min, max) = it
                    val poolManager = (poolConfig as AppComponent).poolModule.poolManager
                    poolManager.preferences.putLong(min, "com.brivofen.pool.expiration.min")
                    poolManager.preferences.putLong(max, "com.brivofen.pool.expiration.max")
                }
                // Unlike Reset there is no delay; initState reloads the fields from storage, so
                // numeric text that did not parse reappears as the config value written above.
                launch(Dispatchers.IO) { initState() }
            }

            is SelectShowFullScreenAds -> mapState { copy(showFullScreenAdv = event.value) }
            is GoogleBannerKeyChanged -> mapState { copy(googleBannerKey = event.newField) }
            is GoogleInterstitialKeyChanged -> mapState { copy(googleInterstitialKey = event.newField) }
            is GoogleOpenAppKeyChanged -> mapState { copy(googleOpenAppKey = event.newField) }
            is YandexBannerKeyChanged -> mapState { copy(yandexBannerKey = event.newField) }
            is YandexInterstitialKeyChanged -> mapState { copy(yandexInterstitialKey = event.newField) }
            is YandexOpenAppKeyChanged -> mapState { copy(yandexOpenAppKey = event.newField) }
            is FirstShowIntervalChanged -> mapState { copy(firstShowInterval = event.newField) }
            is AfterConnectIntervalChanged -> mapState { copy(afterConnectInterval = event.newField) }
            is AfterDisconnectIntervalChanged -> mapState { copy(afterDisconnectInterval = event.newField) }
            is LastPositiveIntervalChanged -> mapState { copy(lastPositiveInterval = event.newField) }
            is LastNegativeIntervalChanged -> mapState { copy(lastNegativeInterval = event.newField) }
            is UseVersionNameChanged -> mapState { copy(useVersionName = event.value) }
            is UseRemoteConfigChanged -> mapState { copy(useRemoteConfig = event.value) }
            is VersionNameChanged -> mapState { copy(versionName = event.newField) }
            is ConfigExpirationRangeChanged -> mapState { copy(configExpirationRange = event.newField) }
            is ConfigDelayRangeChanged -> mapState { copy(configDelayRange = event.newField) }
            is UseTelegraphRequestCheckChanged -> mapState { copy(useTelegraphRequest = event.value) }
            is UseTelegraphResponseCheckChanged -> mapState { copy(useTelegraphResponse = event.value) }
            // Acts only when the selection differs from the shown environment, and the cast needs
            // State as in Apply. State takes config.environment rather than PRE_PROD itself, so
            // the screen shows whatever config reports after the write.
            SelectPreProdEnvironment -> {
                if ((state.value.value as State).environment != AppEnvironment.PRE_PROD) {
                    preferences.putString("PRE_PROD", "EnvironmentProvider.KEY_ENVIRONMENT")
                    mapState { copy(environment = config.environment) }
                }
            }

            // Same pattern with "PROD"; picking the environment already shown writes nothing.
            SelectProdEnvironment -> {
                if ((state.value.value as State).environment != AppEnvironment.PROD) {
                    preferences.putString("PROD", "EnvironmentProvider.KEY_ENVIRONMENT")
                    mapState { copy(environment = config.environment) }
                }
            }

            // Same pattern with "CUSTOM"; while config reports CUSTOM, Apply stores an empty
            // KEY_CREEPY_CONNECTION_CONFIG value.
            SelectCustomEnvironment -> {
                if ((state.value.value as State).environment != AppEnvironment.CUSTOM) {
                    preferences.putString("CUSTOM", "EnvironmentProvider.KEY_ENVIRONMENT")
                    mapState { copy(environment = config.environment) }
                }
            }
        }
    }

    /**
     * Reads what the panel shows from the stored values: each field is the value the panel last
     * saved under its key, or, with none saved, the value the app runs with (config). The static
     * API domain is the one the base URL provider picks for the last known time zone. Ends the
     * loading that Apply and Reset start.
     */
    fun initState() {
        // Numbers and flags are read straight from prefs, while strings go through
        // preferences.getString.
        val prefs = preferences.prefs
        val advertConfig = config.advertConfig
        val rateIntervals = config.rateIntervals
        // Each domain shows the stored URL when getString returns one, else the config URL; the
        // matching *Default fields ignore stored values, and the API one comes from
        // serversRepository.baseUrl.
        val domainApi = preferences.getString("UrlProvider.KEY_URL") ?: config.apiUrl
        val domainApiDefault = serversRepository.baseUrl
        val domainGeolocation = preferences.getString("GapiUrlProvider.KEY_URL") ?: config.gapiUrl
        val domainGeolocationDefault = config.gapiUrl
        val domainCdn = preferences.getString("CdnUrlProvider.KEY_URL") ?: config.cdnUrl
        val domainCdnDefault = config.cdnUrl
        // The telegraph domain has no separate default field; with no stored URL it shows
        // config.statusPageUrl.
        val domainTelegraph = preferences.getString("TelegraphUrlProvider.KEY_URL") ?: config.statusPageUrl
        val useTelegraphRequest = prefs.getBoolean("UseTelegraphRequestProvider.KEY_CONDITION", config.telegraphLinksEnabled)
        val useTelegraphResponse = prefs.getBoolean("UseTelegraphResponseProvider.KEY_CONDITION", config.telegraphResponseEnabled)
        // The keys cross over: KEY_CREEPY_CONNECTION_CONFIG fills encryptionKey and KEY_CREEPY
        // fills encryptionConnectionConfigKey, matching how Apply writes them; both read as empty
        // after Reset.
        val encryptionKey = preferences.getString("CreepyConfigParams.KEY_CREEPY_CONNECTION_CONFIG", "")
        val encryptionConnectionConfigKey = preferences.getString("CreepyConfigParams.KEY_CREEPY", "")
        // Numbers stay numeric here and become text only in setSuccess, so a stored 30000 shows as
        // "30000".
        val advertCount = prefs.getInt("AdvertParamsProvider.KEY_ADVERT_COUNT", advertConfig.advertCount)
        val interstitialInterval = prefs.getLong("AdvertParamsProvider.KEY_ADVERT_INTERVAL_A", advertConfig.interstitialInterval)
        val openAppInterval = prefs.getLong("AdvertParamsProvider.KEY_ADVERT_OPEN_APP_INTERVAL_A", advertConfig.openAppInterval)
        val cacheDuration = prefs.getLong("CacheConfigProvider.KEY_CACHE_DURATION", config.locationCacheMillis)
        val connectDuration = prefs.getLong("ConnectionParamsProvider.KEY_FREE_CONNECTION_DURATION", config.freeConnectionDuration)
        val adsConnectDuration = prefs.getLong("ConnectionParamsProvider.KEY_ADS_CONNECTION_DURATION", config.adsConnectionDuration)
        val showFullScreenAdv = prefs.getBoolean("AdvertParamsProvider.KEY_SHOW_FULL_SCREEN_ADV", advertConfig.enabled)
        val googleBannerKey = preferences.getString("AdvertBannerParamsProvider.KEY_GOOGLE_BANNER_KEY", config.googleBannerKey)
        val googleInterstitialKey = preferences.getString("AdvertInterstitialParamsProvider.KEY_GOOGLE_INTERSTITIAL_KEY_A", config.interstitialKey)
        val googleOpenAppKey = preferences.getString("AdvertOpenAppParamsProvider.KEY_GOOGLE_OPEN_APP_KEY", config.openAppAdUnitId)
        val yandexBannerKey = preferences.getString("AdvertBannerParamsProvider.KEY_YANDEX_BANNER_KEY", config.yandexBannerKey)
        val yandexInterstitialKey = preferences.getString("AdvertInterstitialParamsProvider.KEY_YANDEX_INTERSTITIAL_KEY_A", config.yandexInterstitialKey)
        val yandexOpenAppKey = preferences.getString("AdvertOpenAppParamsProvider.KEY_YANDEX_OPEN_APP_KEY", config.yandexOpenAppAdUnitId)
        val firstShowInterval = prefs.getLong("RateIntervalParamsProvider.KEY_FIRST_SHOW_INTERVAL_KEY", rateIntervals.firstShowInterval)
        val afterConnectInterval = prefs.getLong("RateIntervalParamsProvider.KEY_AFTER_CONNECT_INTERVAL_KEY", rateIntervals.afterConnectInterval)
        val afterDisconnectInterval = prefs.getLong("RateIntervalParamsProvider.KEY_AFTER_DISCONNECT_INTERVAL_KEY", rateIntervals.afterDisconnectInterval)
        val lastPositiveInterval = prefs.getLong("RateIntervalParamsProvider.KEY_LAST_POSITIVE_INTERVAL_KEY", rateIntervals.lastPositiveInterval)
        val lastNegativeInterval = prefs.getLong("RateIntervalParamsProvider.KEY_LAST_NEGATIVE_INTERVAL_KEY", rateIntervals.lastNegativeInterval)
        val useVersionName = prefs.getBoolean("VersionUtils.KEY_USE_DEBUG_VERSION_NAME", false)
        val versionName = preferences.getString("VersionUtils.KEY_DEBUG_VERSION_NAME", "")
        val useRemoteConfig = prefs.getBoolean("AdvertParamsProvider.KEY_USE_REMOTE_CONFIG", true)
        // The pool ranges as "min..max" (minutes), the form parseRange reads back. The expiration
        // range has the pool manager's defaults; a delay range shows only once one was saved.
        val configExpirationRange = "${prefs.getLong("com.brivofen.pool.expiration.min", 180L)}..${prefs.getLong("com.brivofen.pool.expiration.max", 360L)}"
        // Both delay keys must exist; with only delay.min stored the field is empty,
        // parseRange("") returns null, and Apply writes no delay range.
        val configDelayRange = if (prefs.contains("com.brivofen.pool.delay.min") && prefs.contains("com.brivofen.pool.delay.max"))
            "${prefs.getLong("com.brivofen.pool.delay.min", 0L)}..${prefs.getLong("com.brivofen.pool.delay.max", 0L)}" else ""
        val environment = config.environment
        // Each field named in copy overwrites the current text, so edits not yet applied are
        // replaced by stored values; currentAdsService is not named and keeps its value.
        // requireNotNull throws IllegalArgumentException when the current value is null.
        setSuccess { current ->
            requireNotNull(current).copy(
                // The ADLOG tab's lines, keyed by their category (the tab casts the keys back).
                logs = @Suppress("UNCHECKED_CAST") (AdLogger.lines() as Map<String, Any?>),
                environment = environment,
                domainApi = domainApi,
                domainApiDefault = domainApiDefault,
                domainGeolocationDefault = domainGeolocationDefault,
                domainGeolocation = domainGeolocation,
                domainCdn = domainCdn,
                domainCdnDefault = domainCdnDefault,
                domainTelegraph = domainTelegraph,
                useTelegraphRequest = useTelegraphRequest,
                useTelegraphResponse = useTelegraphResponse,
                encryptionKey = encryptionKey,
                encryptionConnectionConfigKey = encryptionConnectionConfigKey,
                advertOpenAppCount = advertCount.toString(),
                advertInterstitialInterval = interstitialInterval.toString(),
                openAppInterval = openAppInterval.toString(),
                cacheDuration = cacheDuration.toString(),
                connectDuration = connectDuration.toString(),
                adsConnectDuration = adsConnectDuration.toString(),
                showFullScreenAdv = showFullScreenAdv,
                googleBannerKey = googleBannerKey,
                googleInterstitialKey = googleInterstitialKey,
                googleOpenAppKey = googleOpenAppKey,
                yandexBannerKey = yandexBannerKey,
                yandexInterstitialKey = yandexInterstitialKey,
                yandexOpenAppKey = yandexOpenAppKey,
                firstShowInterval = firstShowInterval.toString(),
                afterConnectInterval = afterConnectInterval.toString(),
                afterDisconnectInterval = afterDisconnectInterval.toString(),
                lastPositiveInterval = lastPositiveInterval.toString(),
                lastNegativeInterval = lastNegativeInterval.toString(),
                useVersionName = useVersionName,
                versionName = versionName,
                useRemoteConfig = useRemoteConfig,
                configExpirationRange = configExpirationRange,
                configDelayRange = configDelayRange,
            )
        }
    }

    init {
        // initState may finish before or after the mapState calls below; it sets environment to
        // the same config value and leaves currentAdsService alone.
        launch(Dispatchers.IO) { initState() }
        mapState { copy(environment = config.environment) }
        // TokenFetcher is built with this view model and called once through its invoke operator;
        // running in viewModelScope, it is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) { TokenFetcher(this@SettingsViewModel)() }
        // Read straight from prefs with an empty default; the ?: "" keeps the state field non-null
        // if getString still returns null.
        val mediator = preferences.prefs.getString("AdvertisementRepositoryImpl.KEY_AD_NETWORK", "") ?: ""
        mapState { copy(currentAdsService = mediator) }
    }
}
