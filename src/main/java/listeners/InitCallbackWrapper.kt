package listeners

import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import java.util.concurrent.atomic.AtomicInteger

/**
 * Passes the SDK start's result to the host's callback, at most [maxReports] times, so a start
 * that reports twice does not confuse the host.
 */
class InitCallbackWrapper(
    private val callback: InitializationCompleteCallback,
    private val maxReports: Int,
) : InitializationCompleteCallback {
    private val reports = AtomicInteger(0)

    override fun onInitializationSucceeded() {
        if (reports.incrementAndGet() <= maxReports) callback.onInitializationSucceeded()
    }

    override fun onInitializationFailed(error: String) {
        if (reports.incrementAndGet() <= maxReports) callback.onInitializationFailed(error)
    }
}
