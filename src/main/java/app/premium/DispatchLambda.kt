package app.premium

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import org.koin.core.scope.Scope

/**
 * One function object that runs the body selected by [index] on [target].
 *
 * The other bodies of this merged class moved into classes of their own: 0 [SheetActionThenDismiss],
 * 2 [ActionItemClick], 24 [ActivityResultRegistration], 25 [ErrorHandlerStateUpdate], and the inlined
 * copies of library internals (4-6, 8-18, 20-23) [DispatchLambdaLibraryBodies].
 */
class DispatchLambda(@JvmField val target: Any?, @JvmField val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Each index selects one fixed body, and target must already have the type that body casts
        // to or the cast throws ClassCastException. Every other index falls into the
        // scope-closing branch.
        return when (index) {
            1 -> {
                (target as FragmentActivity).finishAffinity()
                Unit
            }
            3 -> {
                // Restart the app from its launch activity and kill the current process
                val context: Context = target as AppCompatActivity
                val packageManager = context.packageManager
                // Throws NullPointerException if the package has no launcher activity.
                val launchIntentForPackage = packageManager.getLaunchIntentForPackage(context.packageName)!!
                val intent = Intent.makeRestartActivityTask(launchIntentForPackage.component)
                intent.setPackage(context.packageName)
                context.startActivity(intent)
                // The process exits right after startActivity, so the restarted task starts in a
                // fresh process.
                Runtime.getRuntime().exit(0)
                Unit
            }
            7 -> (target as Array<*>).iterator()
            19 -> target
            25 -> ErrorHandlerStateUpdate(target).invoke()
            else -> {
                // Koin's own Scope.close in place of its inlined body: logs, clears the close
                // callbacks, drops instances and parameters, then removes the scope from the registry.
                (target as Scope).close()
                Unit
            }
        }
    }
}
