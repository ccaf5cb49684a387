package app.premium

import androidx.activity.result.contract.ActivityResultContracts
import app.launcher.ActivityResultHandler
import app.launcher.ResultCallback

/** Branch 24 of [DispatchLambda], moved into a class of its own: registers the handler's activity-result launcher. */
class ActivityResultRegistration(@JvmField val target: Any?) : () -> Any? {

    override fun invoke(): Any? {
        val handler = target as ActivityResultHandler
        return handler.owner.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ResultCallback(handler, 0)
        )
    }
}
