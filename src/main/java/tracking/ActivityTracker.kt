package tracking

import androidx.appcompat.app.AppCompatActivity

/**
 * Gives the activity that is in front now, for code that must show something over it (ads,
 * consent forms).
 */
interface ActivityTracker {
    /**
     * The most recently resumed activity, or null when there is none to use.
     */
    fun current(): AppCompatActivity?
}
