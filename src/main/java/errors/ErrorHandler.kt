package errors

import kotlinx.coroutines.CoroutineExceptionHandler
import vpn.VpnLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine exception handler; [kind] picks what is done with the exception.
 *
 * kind=10: the library's TaskScope handler, writes the exception to the VPN_LIB error log.
 */
class ErrorHandler(
    private val kind: Int
) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when (kind) {
            10 -> VpnLogger.logError("VPN_LIB", exception.stackTraceToString())
            else -> throw IllegalStateException("ErrorHandler kind $kind is not defined", exception)
        }
    }
}
