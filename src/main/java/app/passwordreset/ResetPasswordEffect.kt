package app.passwordreset

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Effect of the reset-password screen: hands the e-mail it was opened with (the sign-in screen's
 * address) to the screen's event handler as [OnEmailTextChanged], so the field starts prefilled.
 * The completion slot is that of a compiled suspend lambda; it is passed null.
 */
class ResetPasswordEffect(
    private val email: String,
    private val onEvent: (Any?) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        onEvent(OnEmailTextChanged(email))
    }
}
