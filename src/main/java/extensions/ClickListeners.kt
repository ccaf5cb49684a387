package extensions

import android.os.SystemClock
import android.view.View

/** The shortest time between two clicks a view takes; a second tap within it is dropped. */
private const val DEBOUNCE_INTERVAL_MS = 600L

private class DebouncedClickListener(
    private val interval: Long,
    private val action: (View) -> Unit,
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) return
        lastClickTime = now
        action(view)
    }
}

/** A click listener that ignores a repeated tap within [interval] ms. */
fun View.setDebouncedClickListener(action: (View) -> Unit, interval: Long = DEBOUNCE_INTERVAL_MS) {
    setOnClickListener(DebouncedClickListener(interval, action))
}

fun View.setDebouncedOnClickListener(action: (View) -> Unit) {
    setDebouncedClickListener(action)
}

/** Safe against double taps that would start one flow twice (a purchase, a navigation). */
fun View.setSafeOnClickListener(action: (View) -> Unit) {
    setDebouncedClickListener(action)
}

fun View.setSafeOnClick(action: () -> Unit) {
    setDebouncedClickListener({ action() })
}
