package app.navigation

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Passes a value only when it differs from the last one passed to the same collector. A leading
 * null is dropped because it equals the starting state.
 */
fun <T> Flow<T>.throttleFlow(): Flow<T> {
    val lastEmissionTime = AtomicLong(0L)

    return flow {
        var currentValue: T? = null
        collect { value ->
            if (value != currentValue) {
                currentValue = value
                lastEmissionTime.set(System.currentTimeMillis())
                emit(value)
            }
        }
    }
}

private val emailRegex = Regex(
    "^(?![.])(?!.*[.]{2})" +
        "[A-Za-z0-9!#\$%&'*+/=?^_`{|}~.-]{1,64}(?<![.])" +
        "@(?:(?!-)[A-Za-z0-9](?:[A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)+" +
        "(?:[A-Za-z]{2,63}|xn--[A-Za-z0-9-]{2,59})\$"
)

fun String.isValidEmail(): Boolean {
    return isNotEmpty() &&
            length <= 254 &&
            emailRegex.matches(this)
}
