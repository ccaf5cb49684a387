package app.ads3

import android.content.Context

/**
 * The Yandex Mobile Ads SDK side of the ad network facade: the context it starts with.
 */
class YandexSdk(
    val context: Context,
) {
    /** Starts the Yandex Mobile Ads SDK; true once it reports initialization complete. */
    suspend fun initializeAds(): Boolean = MobileAdsInitializer(this).initialize()
}
