package webaccess

import android.util.Base64
import api.ApiManager
import preferences.AppPreferences

/**
 * The access parameter of the web shop's order page: the session's token and the plan, so that
 * the shop credits the order to the signed-in account.
 */
object WebAccessUrlHelper {

    fun getWebAccessUrlParam(subscriptionId: String): String {
        val token = AppPreferences.getInstance().getString(ApiManager.KEY_TOKEN, "")
        return Base64.encodeToString(
            "$token:$subscriptionId".toByteArray(Charsets.UTF_8),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING,
        )
    }
}
