package app.di3

import android.app.Application
import android.content.Context

class ContextProvider(private val context: Context, private val kind: Int) :
    (we.a_2, se.a_2) -> Any {
    /**
     * Kind 0 casts to Application and throws ClassCastException for any other context; both
     * parameters are ignored.
     */
    override operator fun invoke(p1: we.a_2, p2: se.a_2): Any = when (kind) {
        0 -> context as Application
        else -> context
    }
}
