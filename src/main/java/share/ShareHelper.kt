package share

import android.content.Context
import android.content.Intent

/**
 * Shares text (a link to the app, ...) through the system share sheet.
 */
class ShareHelper(private val context: Context) {

    /** Opens the share sheet for [text]; it starts in a new task, as [context] may not be an Activity. */
    fun share(text: String, title: String? = null) {
        val send = Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
