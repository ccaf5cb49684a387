/*
 * Tracks the most recently resumed AppCompatActivity as application lifecycle callbacks and hands
 * it out through current(). Resuming an AppCompatActivity replaces the weak reference, and
 * destroying that same instance clears it. The other callbacks only format descriptions of the
 * activity. Because the reference is weak, current() can also return null once the activity has
 * been garbage collected.
 */
package tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

class ActivityTrackerImpl : ActivityTracker, Application.ActivityLifecycleCallbacks {

    companion object {
        private fun describe(
            activity: Activity
        ): String {
            // Produces the simple class name plus the identity hash, for example
            // "MainActivity#12345", so two instances of one class can be told apart.
            return "${activity::class.simpleName}#${System.identityHashCode(activity)}"
        }

        private fun describeState(
            activity: AppCompatActivity
        ): String {
            return "state=${activity.lifecycle.currentState}, finishing=${activity.isFinishing}, destroyed=${activity.isDestroyed}, changing=${activity.isChangingConfigurations}"
        }
    }

    /**
     * Marked volatile so a reference written by the lifecycle callbacks is seen by any thread
     * calling current(). Held weakly so the tracker never keeps a finished activity alive.
     */
    @Volatile
    private var currentRef: WeakReference<AppCompatActivity>? = null

    override fun current(): AppCompatActivity? {
        return currentRef?.get()
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        val appCompatActivity = activity as? AppCompatActivity ?: return

        describe(appCompatActivity)
    }

    override fun onActivityDestroyed(
        activity: Activity
    ) {
        val resumed = currentRef?.get()

        // The identity comparison means only the destruction of the exact tracked instance clears
        // it. Destroying an older or different instance leaves the current one in place.
        if (resumed === activity) {
            currentRef = null
            describe(activity)
        } else {
            describe(activity)

            if (resumed != null) {
                describe(resumed)
            }
        }
    }

    override fun onActivityPaused(
        activity: Activity
    ) {
        // Pausing leaves currentRef untouched, so current() still returns a paused activity until
        // another AppCompatActivity resumes or this one is destroyed.
        val appCompatActivity = activity as? AppCompatActivity ?: run {
            describe(activity)
            return
        }

        describe(appCompatActivity)
        describeState(appCompatActivity)
    }

    override fun onActivityResumed(
        activity: Activity
    ) {
        val prev = currentRef?.get()

        // A resumed activity that is not an AppCompatActivity returns here and leaves the tracked
        // reference unchanged.
        val appCompatActivity = activity as? AppCompatActivity ?: run {
            describe(activity)
            return
        }

        currentRef = WeakReference(appCompatActivity)

        // The transition summary is built but not emitted anywhere.
        buildString {
            append("✅ onActivityResumed → ${describe(appCompatActivity)}\n")
            append("   ${describeState(appCompatActivity)}\n")
            append("   prev=${prev?.let { describe(it) } ?: "null"} → now=${describe(appCompatActivity)}\n")
        }.trim()
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) {
        describe(activity)
    }

    override fun onActivityStarted(
        activity: Activity
    ) {
        describe(activity)
    }

    override fun onActivityStopped(
        activity: Activity
    ) {
        describe(activity)
    }
}
