package app.purchase

import app.geo2.ContentMode
import app.remoteconfig.ConfigFetcher

/**
 * What the paywall reports about the user after a load: the country of the device time zone,
 * whether remote config is set up, whether the account has premium, and the country of the
 * stored geolocation.
 */
data class UserInfo(
    val timeZoneCountry: ContentMode?,
    val remoteConfigAvailable: Boolean,
    val isPremium: Boolean,
    val isoCode: String?,
) {
    /** The event parameters; an unknown country is sent as an empty string. */
    fun toParams(): Map<String, Any?> = mapOf(
        "time_zone_country" to timeZoneCountry?.name.orEmpty(),
        "remote_config" to remoteConfigAvailable,
        "premium" to isPremium,
        "iso_code" to isoCode.orEmpty(),
    )
}

/** Puts the paywall's user facts together into one [UserInfo]. */
fun combineUserInfo(
    location: ContentMode?,
    remoteConfig: ConfigFetcher,
    isPremium: Boolean,
    isoCode: String?,
): UserInfo = UserInfo(location, remoteConfig.isAvailable, isPremium, isoCode)
