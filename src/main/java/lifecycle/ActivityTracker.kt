package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Activity lifecycle callbacks the Application registers first thing in onCreate; keeps the
 * activity that was resumed last as [currentActivity]. [kind] is the variant the caller asks for;
 * 1, the only one used, is this tracking.
 */
class ActivityTracker(val kind: Int) : Application.ActivityLifecycleCallbacks {

    /**
     * Weak, so the tracker never keeps an activity alive; volatile, so readers on other threads
     * see the last write.
     */
    @Volatile
    private var currentRef: WeakReference<Activity>? = null

    /**
     * Null before the first resume, after that activity is destroyed, or once it is collected.
     */
    val currentActivity: Activity?
        get() = currentRef?.get()

    override fun onActivityResumed(activity: Activity) {
        currentRef = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Another activity may already have resumed and replaced the reference; that one stays.
        if (currentRef?.get() === activity) {
            currentRef = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }
}
