package app.home

import android.view.ViewGroup

class CallbackAdapter(
    private val callback: Function1<Any, Unit>,
    private val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Arguments of the wrong type, or null, make the casts throw when invoked.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Kind 0 wraps (view, Int, Int) into LoadBanner; any other kind forwards the Throwable
        when (kind) {
            0 -> callback.invoke(LoadBanner(p1 as ViewGroup, p2 as Int, p3 as Int))
            else -> callback.invoke(p1 as Throwable)
        }
    }
}
