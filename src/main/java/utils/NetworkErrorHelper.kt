package utils

import android.content.Context
import android.widget.Toast
import com.belsadex.R

/** Tells the user that a request failed for want of a connection. */
object NetworkErrorHelper {

    @JvmStatic
    fun show(context: Context) {
        Toast.makeText(context, R.string.error_no_internet, Toast.LENGTH_LONG).show()
    }
}
