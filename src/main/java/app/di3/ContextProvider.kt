/*
 * Supplies a stored Context to Koin definitions and ignores the scope and parameters it is given.
 */
package app.di3

import android.app.Application
import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContextProvider(private val context: Context, private val kind: Int) :
    (Scope, ParametersHolder) -> Any {
    override operator fun invoke(p1: Scope, p2: ParametersHolder): Any = when (kind) {
        // Kind 0 throws ClassCastException if the stored context is not an Application.
        0 -> context as Application
        else -> context
    }
}
