package crash

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Adds the app's state to the crash reports: whether it runs on a TV, so crashes of the TV layout
 * can be told apart. The Firebase app must be set up before the first call.
 */
class CrashReporter(private val context: Context) {

    fun setTvMode(isTv: Boolean) {
        FirebaseCrashlytics.getInstance().setCustomKey("tv_mode", isTv)
    }
}
