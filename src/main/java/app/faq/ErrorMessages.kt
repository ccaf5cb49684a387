package app.faq

import app.exceptions.ErrorMessage
import com.brivofen.R
import java.net.UnknownHostException

/**
 * The message shown for a failure of the FAQ screen: an [ErrorMessage] as it is, no connection
 * when the host could not be resolved, otherwise "try again later".
 */
internal fun Throwable.extractMessage(): ErrorMessage = when {
    this is ErrorMessage -> this
    this is UnknownHostException || cause is UnknownHostException ->
        ErrorMessage(R.string.no_internet_connection_message)
    else -> ErrorMessage(R.string.try_again_later_error_message)
}
