/*
 * After a 300 ms suspendable delay, makes the activity window background transparent.
 */
package app.host

import com.brivofen.MainActivity
import kotlinx.coroutines.delay

suspend fun ClearWindowBackgroundCoroutine(activity: MainActivity) {
    delay(300L)
    activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent)
}
