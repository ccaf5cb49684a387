// Stand-in for OpenVPN for Android's Preferences: its default shared preferences.
package prefs

import android.content.Context
import android.content.SharedPreferences

object PreferenceStore {
    fun sharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
}
