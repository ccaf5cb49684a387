package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.config5.RateIntervalConfig
import com.brivofen.BuildConfig
import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.url.BaseUrls
import app.http.ProtocolChoice
import app.vpn.Protocol
import app.vpn.ProtocolResolver
import app.vpn.ServerCountries
import config.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import locator.ServiceLocator
import sessionusecase.SessionUseCase

/**
 * The app's settings, read from the "APP_SCOPE" preferences that the debug panel writes and
 * VpnApplication reads. Every value is read again on each access, so a write made elsewhere is
 * seen at once; a key that was never written gives the default. [appConfig] is the build's own
 * config that VpnApplication registers at start-up.
 */
class SettingsStore(context: Context, val appConfig: AppConfig) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE)

    /** The ads switch, the open-app daily limit and the interstitial and open-app cooldowns (sec). */
    data class AdvertConfig(
        val enabled: Boolean,
        val advertCount: Int,
        val interstitialInterval: Long,
        val openAppInterval: Long,
    )

    /**
     * The backend picked in the debug panel, stored under its constant name. With none stored (or
     * an unknown name), the build type decides.
     */
    val environment: AppEnvironment
        get() {
            val stored = preferences.getString("EnvironmentProvider.KEY_ENVIRONMENT", null)
            return AppEnvironment.entries.firstOrNull { it.name == stored }
                ?: AppEnvironment.fromName(BuildConfig.BUILD_TYPE)
        }

    /**
     * The base URL of the backend API, always ending in "/" so that relative paths ("login") go
     * under it. It is the domain stored under the debug panel's "UrlProvider.KEY_URL" (written
     * there too when a domain is verified); with none stored, the built-in default API URL.
     */
    var apiUrl: String
        get() = withTrailingSlash(storedUrl("UrlProvider.KEY_URL") ?: BaseUrls.defaultApiUrl())
        set(value) = putString("UrlProvider.KEY_URL", value)

    /** The geolocation API domain ("GapiUrlProvider.KEY_URL"); empty while none is set. */
    var gapiUrl: String
        get() = storedUrl("GapiUrlProvider.KEY_URL") ?: ""
        set(value) = putString("GapiUrlProvider.KEY_URL", value)

    /** The CDN domain ("CdnUrlProvider.KEY_URL"); empty while none is set. */
    var cdnUrl: String
        get() = storedUrl("CdnUrlProvider.KEY_URL") ?: ""
        set(value) = putString("CdnUrlProvider.KEY_URL", value)

    /** How long (ms) a fetched geolocation stays fresh; the debug panel's "Geo Cache duration". */
    val locationCacheMillis: Long
        get() = preferences.getLong("CacheConfigProvider.KEY_CACHE_DURATION", 3_600_000L)

    /** How long a connection to a free server lasts. */
    val freeConnectionDuration: Long
        get() = preferences.getLong("ConnectionParamsProvider.KEY_FREE_CONNECTION_DURATION", 1_800_000L)

    /** How long a connection to an ads server lasts. */
    val adsConnectionDuration: Long
        get() = preferences.getLong("ConnectionParamsProvider.KEY_ADS_CONNECTION_DURATION", 3_600_000L)

    val advertConfig: AdvertConfig
        get() = AdvertConfig(
            preferences.getBoolean("AdvertParamsProvider.KEY_SHOW_FULL_SCREEN_ADV", true),
            preferences.getInt("AdvertParamsProvider.KEY_ADVERT_COUNT", 3),
            preferences.getLong("AdvertParamsProvider.KEY_ADVERT_INTERVAL_A", 60L),
            preferences.getLong("AdvertParamsProvider.KEY_ADVERT_OPEN_APP_INTERVAL_A", 60L),
        )

    /** The rate dialog intervals (ms); an unset one takes RateIntervalConfig's own default. */
    val rateIntervals: RateIntervalConfig
        get() = RateIntervalConfig(
            preferences.getLong("RateIntervalParamsProvider.KEY_FIRST_SHOW_INTERVAL_KEY", 86_400_000L),
            preferences.getLong("RateIntervalParamsProvider.KEY_AFTER_CONNECT_INTERVAL_KEY", 7_200_000L),
            preferences.getLong("RateIntervalParamsProvider.KEY_AFTER_DISCONNECT_INTERVAL_KEY", 1_200_000L),
            preferences.getLong("RateIntervalParamsProvider.KEY_LAST_POSITIVE_INTERVAL_KEY", 7_776_000_000L),
            preferences.getLong("RateIntervalParamsProvider.KEY_LAST_NEGATIVE_INTERVAL_KEY", 1_209_600_000L),
            0,
        )

    /** The Google interstitial ad unit id; empty when none is set. */
    val interstitialKey: String
        get() = preferences.getString("AdvertInterstitialParamsProvider.KEY_GOOGLE_INTERSTITIAL_KEY_A", "") ?: ""

    /** The Yandex interstitial ad unit id; empty when none is set. */
    val yandexInterstitialKey: String
        get() = preferences.getString("AdvertInterstitialParamsProvider.KEY_YANDEX_INTERSTITIAL_KEY_A", "") ?: ""

    /** The Google banner ad unit id; empty when none is set. */
    val googleBannerKey: String
        get() = preferences.getString("AdvertBannerParamsProvider.KEY_GOOGLE_BANNER_KEY", "") ?: ""

    /** The Yandex banner ad unit id; empty when none is set. */
    val yandexBannerKey: String
        get() = preferences.getString("AdvertBannerParamsProvider.KEY_YANDEX_BANNER_KEY", "") ?: ""

    /** The Google app-open ad unit id; empty when none is set. */
    val openAppAdUnitId: String
        get() = preferences.getString("AdvertOpenAppParamsProvider.KEY_GOOGLE_OPEN_APP_KEY", "") ?: ""

    /** The Yandex app-open ad unit id; empty when none is set. */
    val yandexOpenAppAdUnitId: String
        get() = preferences.getString("AdvertOpenAppParamsProvider.KEY_YANDEX_OPEN_APP_KEY", "") ?: ""

    /** Whether telegraph domain links are requested; on unless the debug panel turned it off. */
    val telegraphLinksEnabled: Boolean
        get() = preferences.getBoolean("UseTelegraphRequestProvider.KEY_CONDITION", true)

    /**
     * Whether the domains the telegraph page lists are used; on unless the debug panel turned its
     * "Use telegraph response" off.
     */
    val telegraphResponseEnabled: Boolean
        get() = preferences.getBoolean("UseTelegraphResponseProvider.KEY_CONDITION", true)

    /** The telegraph page address the status check reads; the Telegraph API unless one is set. */
    val statusPageUrl: String
        get() = preferences.getString("TelegraphUrlProvider.KEY_URL", null)
            ?.takeIf { it.isNotEmpty() } ?: "https://api.telegra.ph"

    /** The Adjust app token the SDK is started with; empty when none is set. */
    val adjustAppToken: String
        get() = preferences.getString("AdjustParamsProvider.KEY_APP_TOKEN", "") ?: ""

    /** True once the user accepted the privacy policy on the policy screen. */
    fun isPolicyAccepted(): Boolean =
        preferences.getBoolean("PolicyFeatureApi.ACCEPT_POLICY_KEY", false)

    /** Records that the user accepted the privacy policy; [isPolicyAccepted] is true from then on. */
    fun acceptPolicy() {
        preferences.edit().putBoolean("PolicyFeatureApi.ACCEPT_POLICY_KEY", true).apply()
    }

    /** Records that the rate dialog has been shown (answered or put off). */
    fun setRateDialogShown() {
        preferences.edit().putBoolean("RateParamsProvider.KEY_RATE_DIALOG_SHOWN", true).apply()
    }

    /** Records that the user chose to rate the app. */
    fun setRated() {
        preferences.edit().putBoolean("RateParamsProvider.KEY_RATED", true).apply()
    }

    /** Records that the promo banner has been shown. */
    fun markPromoShown() {
        preferences.edit().putBoolean("PromoParamsProvider.KEY_PROMO_SHOWN", true).apply()
    }

    /** Stores [city] as the city of the last free-server connection; null removes it. */
    fun saveLastFreeCity(city: String?) {
        preferences.edit().putString("ConnectionParamsProvider.KEY_LAST_FREE_CITY", city).apply()
    }

    /**
     * The protocol choice of the VPN library's stored config (vpn_config), per country: its default
     * protocol, and for a country with a rule of its own the premium and the free tier's default
     * protocol. Null while no config is stored. Emits again after each change of the config.
     */
    fun protocolFlow(): Flow<ProtocolResolver?> =
        ServiceLocator.get(SessionUseCase::class.java).getConfig().map { config ->
            config?.let {
                ProtocolResolver(
                    isAuto = it.isEnumerationAvailable,
                    allProtocols = ArrayList(it.allProtocols),
                    fallbackProtocol = ProtocolChoice(Protocol.parse(it.defaultEnumerationRule.defaultProtocol)),
                    protocolOverrides = it.geolocationRules.map { rule ->
                        ServerCountries(
                            geoCountryCode = rule.geoCountryCode,
                            primary = ProtocolChoice(Protocol.parse(rule.premium.defaultProtocol)),
                            secondary = ProtocolChoice(Protocol.parse(rule.free.defaultProtocol)),
                        )
                    }
                )
            }
        }

    /** The non-blank value stored under [key], trimmed, or null when there is none. */
    private fun storedUrl(key: String): String? =
        preferences.getString(key, null)?.trim()?.takeIf { it.isNotEmpty() }

    private fun withTrailingSlash(url: String): String = if (url.endsWith("/")) url else "$url/"

    private fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
