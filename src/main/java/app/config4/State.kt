/*
 * Holds one immutable snapshot of app configuration: environment, log entries, service domains
 * alongside default variants, encryption and ad-unit keys, ad and connection timing values,
 * version and remote-config switches.
 */
package app.config4

import com.brivofen.globalconfig.build.AppEnvironment

/**
 * As a data class it gets value-based equals, hashCode and copy, so updating one setting means
 * creating a new instance with copy. Intervals, durations and ranges are kept as strings, leaving
 * parsing to callers, while only token and currentAdsService may be null.
 */
data class State(
    val environment: AppEnvironment,
    val logs: Map<String, Any?>,

    val domainApi: String,
    val domainApiDefault: String,
    val domainGeolocationDefault: String,
    val domainGeolocation: String,
    val domainCdn: String,
    val domainCdnDefault: String,
    val domainTelegraph: String,

    val useTelegraphRequest: Boolean,
    val useTelegraphResponse: Boolean,
    val encryptionKey: String,
    val encryptionConnectionConfigKey: String,

    val advertOpenAppCount: String,
    val advertInterstitialInterval: String,
    val openAppInterval: String,
    val cacheDuration: String,
    val connectDuration: String,
    val adsConnectDuration: String,
    val showFullScreenAdv: Boolean,

    val geolocationCountryCode: String,
    val token: String?,
    val currentAdsService: String?,

    val googleBannerKey: String,
    val googleInterstitialKey: String,
    val googleOpenAppKey: String,

    val yandexBannerKey: String,
    val yandexInterstitialKey: String,
    val yandexOpenAppKey: String,

    val firstShowInterval: String,
    val afterConnectInterval: String,
    val afterDisconnectInterval: String,

    val lastPositiveInterval: String,
    val lastNegativeInterval: String,

    val useVersionName: Boolean,
    val versionName: String,

    val useRemoteConfig: Boolean,

    val configExpirationRange: String,
    val configDelayRange: String
)
