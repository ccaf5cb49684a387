package app.viewmodel.main

import coil.ImageLoader
import app.viewmodel.state.ErrorState
import app.viewmodel.state.ScreenState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import vpn.VpnInteractor

/**
 * Error handler for coroutine exceptions.
 *
 * kind=0: sets state to ErrorState for the current screen.
 * kind=1: ignores the exception.
 * kind=2: logs via VpnInteractor.logException.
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
    constructor(vpn: VpnInteractor) : this(2, vpn)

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
            1 -> {
                // Exceptions are ignored here
            }
            else -> {
                // Only the exception is logged; the coroutine context is ignored.
                val vpn = owner as VpnInteractor
                vpn.logException("CoroutineExceptionHandler (ioScope)", exception)
            }
        }
    }
}
