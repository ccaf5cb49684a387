/*
 * Function object that sends one argument to one of three receivers, chosen by kind.
 */
package app.viewmodel.main

import io.ktor.utils.io.G_2
import kotlin.coroutines.Continuation
import pd.p0_2

/**
 * Function reference adapter that dispatches on [kind].
 * Kind 0 forwards to [BaseViewModel.handleEvent].
 */
class ReferenceAdapter(
    private val kind: Int,
    private val receiver: Any
) : (Any?) -> Any? {
    /**
     * Casts are unchecked, so a receiver or argument of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kind 0 calls handleEvent and returns Unit.
        0 -> { (receiver as BaseViewModel<*, Any?>).handleEvent(p1); Unit }
        1 -> ((receiver as G_2) as io.ktor.utils.io.m_2).i(p1 as Continuation<*>)
        else -> { (receiver as p0_2).j(p1 as Throwable); Unit }
    }

}
