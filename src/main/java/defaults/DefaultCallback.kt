package defaults

import app.helpers.CommonUtils

/**
 * Callback of the VPN library; [kind] picks what it does.
 *
 * kind=12: the library's event callback, sends the event to the app's analytics.
 */
class DefaultCallback(private val kind: Int) : (String, List<Pair<String, Any>>) -> Unit {

    override fun invoke(name: String, params: List<Pair<String, Any>>) {
        when (kind) {
            12 -> CommonUtils.logAnalyticsEvent(name, params.toMap())
            else -> throw IllegalStateException("DefaultCallback kind $kind is not defined")
        }
    }
}
