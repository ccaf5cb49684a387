/*
 * Acts both as a one-argument function and as an OkHttp Callback, with owner and state read
 * according to kind. As a function, kind 0 sets a text view's color and its text from a string
 * state, kind 1 removes an ad unit id from the registry's loaded set, and any other kind cancels
 * an OkHttp call and ignores errors from cancel. As a Callback, state must be a Continuation of
 * Response.
 */
package app.premium

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import app.R
import app.ads3.AdLoadRegistry
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResponseCallback(private val kind: Int, private val owner: Any, private val state: Any) : (Any?) -> Unit, Callback {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val view = p1 as AppCompatTextView
                // The color is applied again on each update, on top of the one the view was
                // created with.
                view.setTextColor(ContextCompat.getColor(owner as Context, R.color.color_gray60))
                view.text = (state as State<String>).value
                return Unit
            }

            1 -> {
                val adUnitId = state as String
                (owner as AdLoadRegistry).loadedAdUnits.remove(adUnitId)
                return Unit
            }

            else -> {
                try {
                    (owner as Call).cancel()
                } catch (_: Throwable) {
                }
                return Unit
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // Failures of a call that was cancelled are dropped, and the continuation is not resumed.
        if (!call.isCanceled()) {
            (state as Continuation<Response>).resumeWith(Result.failure(e))
        }
    }

    override fun onResponse(call: Call, response: Response) {
        (state as Continuation<Response>).resume(response)
    }
}
