package app.ads3

import android.os.SystemClock
import app.logging.AdLogger
import app.logging.LogCategory.INIT
import app.logging.LogSource.Yandex
import com.yandex.mobile.ads.common.InitializationListener
import formatting.ResultHelper
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Completion of Yandex MobileAds.initialize: logs the total time since [totalStartTime] and the
 * SDK's own time since [mobileAdsStartTime], then resumes the waiting initializer with true.
 */
class YandexInitListener(
    sdk: YandexSdk,
    private val totalStartTime: Long,
    private val mobileAdsStartTime: Long,
    private val continuation: CancellableContinuation<Boolean>,
) : InitializationListener {

    override fun onInitializationCompleted() {
        val now = SystemClock.elapsedRealtime()
        AdLogger.logEvent(
            INIT,
            "Init Complete",
            "-",
            "✅",
            adapterClassName = null,
            message = "total=${ResultHelper.formatDuration(now - totalStartTime)} • mobileAds=${ResultHelper.formatDuration(now - mobileAdsStartTime)}",
            source = Yandex
        )
        // The initializer resumes with false when initialize throws, so only an active waiter is
        // resumed here.
        if (continuation.isActive) continuation.resume(true)
    }
}
