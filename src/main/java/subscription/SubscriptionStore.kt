package subscription

import android.content.Context

/**
 * Keeps whether the signed-in account has an active premium subscription, as the launch steps
 * last found it; the flag outlives the process in the app's own preferences.
 */
class SubscriptionStore(context: Context) {

    private val preferences = context.getSharedPreferences("SubscriptionStore", Context.MODE_PRIVATE)

    /** The stored flag; false until the first account has been checked. */
    val isPremium: Boolean
        get() = preferences.getBoolean(KEY_PREMIUM, false)

    fun setPremium(premium: Boolean) {
        preferences.edit().putBoolean(KEY_PREMIUM, premium).apply()
    }

    private companion object {
        const val KEY_PREMIUM = "SubscriptionStore.KEY_PREMIUM"
    }
}
