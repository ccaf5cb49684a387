package app.viewmodel.main

import coil.ImageLoader
import app.viewmodel.state.ErrorState
import app.viewmodel.state.ScreenState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Error handler for coroutine exceptions.
 *
 * kind=0: sets state to ErrorState for the current screen.
 * kind=1: ignores the exception.
 * (VpnInteractor's own scope logs its exceptions with a handler of its own.)
 */
class ErrorHandler private constructor(
    private val kind: Int,
    private val owner: Any
) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

    /**
     * Each constructor fixes the kind, so owner's runtime type always matches the cast used in
     * handleException.
     */
    constructor(vm: BaseViewModel<*, *>) : this(0, vm)
    constructor(imageLoader: ImageLoader) : this(1, imageLoader)

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val vm = owner as BaseViewModel<Any?, *>
                // Update retries on contention, so the lambda may run more than once. The previous
                // payload is kept so the error screen can show or restore it.
                vm.state.update { current: ScreenState<Any?> ->
                    ErrorState(
                        throwable = exception,
                        previousState = current.value()
                    )
                }
            }
            else -> {
                // Exceptions are ignored here
            }
        }
    }
}
