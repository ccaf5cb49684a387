package initializers

import android.app.Activity
import dependencies.DebugPanelDependencies
import org.koin.android.ext.android.get

/**
 * The initializer of an activity's lazily injected dependency (what Koin's `by inject()` builds):
 * it resolves, on first read, the definition [kind] stands for from the activity's Koin scope.
 * Kind 2 is the debug panel's [DebugPanelDependencies].
 */
class ActivityLazyInitializer(private val activity: Activity, private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        2 -> activity.get<DebugPanelDependencies>()
        else -> throw IllegalArgumentException("Unknown activity dependency kind: $kind")
    }
}
