/*
 * Each call casts target to the type its kind requires, so a target of the wrong type throws
 * ClassCastException.
 */
package app.host

import analytics.AdjustState
import android.app.Application
import connectivity.ConnectivityRepository
import com.brivofen.MainActivity
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.get
import org.koin.core.component.KoinComponent

/** Lambda bodies selected by [kind]: Koin lookups and a flag setter. */
class KoinResolverLambda(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> (target as MainActivity).get<ConnectivityRepository>()
        1 -> (target as Application).get<AdjustState>()
        // Kind 2 sets the shared flag to true and returns Unit rather than a resolved value.
        2 -> {
            (target as Ref.BooleanRef).element = true
            Unit
        }

        else -> (target as KoinComponent).getKoin().get<AdjustState>()
    }
}
