package app.ads3

import android.os.SystemClock
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.instream.MobileInstreamAds
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import app.logging.AdLogger
import app.logging.LogCategory.INIT
import app.logging.LogSource.Yandex
import formatting.ResultHelper

class MobileAdsInitializer(
    private val initializer: YandexSdk
) {

    /**
     * Resumes with false only if initialization throws here. Success is resumed by
     * YandexInitListener, which gets the continuation and the start time.
     */
    suspend fun initialize(): Boolean = suspendCancellableCoroutine { cont ->
        val yandexStart = SystemClock.elapsedRealtime()

        try {
            // Enabled and set before initialize so the settings are in place when the SDK starts.
            MobileInstreamAds.setAdGroupPreloading(true)
            MobileAds.setUserConsent(true)
            MobileAds.setLocationConsent(true)
            MobileAds.setAgeRestrictedUser(true)

            MobileAds.initialize(initializer.context, YandexInitListener(initializer, yandexStart, SystemClock.elapsedRealtime(), cont))
        } catch (e: Throwable) {
            val total = SystemClock.elapsedRealtime() - yandexStart
            AdLogger.logEvent(
                INIT,
                "Init Failed",
                "-",
                "❌",
                adapterClassName = null,
                message = (e.localizedMessage ?: "unknown error") + " • total=${ResultHelper.formatDuration(total)}",
                source = Yandex
            )
            // The isActive check avoids resuming a continuation that is already cancelled or
            // resumed.
            if (cont.isActive) cont.resume(false)
        }
    }
}
