package app.premium

import app.state.ErrorHandler
import app.viewmodel.main.BaseViewModel

/** Branch 25 of [DispatchLambda], moved into a class of its own: updates the view model's state through ErrorHandler(4). */
class ErrorHandlerStateUpdate(@JvmField val target: Any?) : () -> Any? {

    override fun invoke(): Any? {
        val errorHandler = ErrorHandler(4)
        @Suppress("UNCHECKED_CAST")
        (target as BaseViewModel<Any?, Any?>).updateState(errorHandler)
        return Unit
    }
}
