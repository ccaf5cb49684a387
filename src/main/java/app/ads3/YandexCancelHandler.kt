package app.ads3

import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogSource

/**
 * Cancellation handlers of the Yandex ad coroutines; each only logs that the coroutine was
 * cancelled, so one instance serves any number of coroutines.
 */
enum class YandexCancelHandler : (Throwable?) -> Unit {
    /** The wait for the app open ad's show() to end was cancelled. */
    APP_OPEN;

    override fun invoke(cause: Throwable?) {
        AdLogger.log(LogCategory.OPEN_APP, LogSource.Yandex, "⚠️ show() cancelled")
    }
}
