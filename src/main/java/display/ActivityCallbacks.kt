package display

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The handle the ad SDK keeps on the activity showing a full-screen ad, so it can close it; the
 * activity is held weakly. [requestCode] tells apart the handles of different shows.
 */
class ActivityCallbacks(val requestCode: Int, activity: Activity) {
    private val activityRef = WeakReference(activity)

    /** Closes the ad's activity, if it is still there. */
    fun close() {
        activityRef.get()?.finish()
    }
}
