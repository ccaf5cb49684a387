package app.config.sync

import androidx.appcompat.app.AppCompatActivity
import app.menu.proxy.MenuProxyViewModel
import app.purchase2.HuaweiBillingClient
import app.session.MenuViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Bodies of the definitions [LifecycleEffect] registers after the paywall's: kind 0 the paywall's
 * billing client (kind 19), kinds 1 to 4 the menu view models (kind 23). [kind] selects the
 * instance that is built, each dependency resolved from the scope by its constructor type.
 */
class MenuDefinitions(val kind: Int) : Function2<Scope, ParametersHolder, Any> {

    /** A kind that no registration uses throws IllegalArgumentException. */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (kind) {
        // The store client talks to the store through the current activity, so every request
        // gets a client bound to the activity the scope answers then.
        0 -> HuaweiBillingClient(scope.get(AppCompatActivity::class, null, null))
        // The view models take each dependency by the type of their constructor parameter, in the
        // constructor's order.
        1 -> MenuViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get())
        2, 3, 4 -> MenuProxyViewModel(scope.get(), scope.get(), scope.get())
        else -> throw IllegalArgumentException("Unknown menu definition kind: $kind")
    }
}
