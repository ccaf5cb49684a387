package app.notifications

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens links outside the app from places that hold no activity (view models): the view intent is
 * started from the application context in a new task.
 */
class NotificationHelper(private val context: Context) {

    /**
     * Opens [url] in the app that views it (a store page in the store app, a web page in the
     * browser). False when the URL does not parse or no installed app can open it.
     */
    fun openUrl(url: String): Boolean {
        val intent = try {
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } catch (e: Exception) {
            return false
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
