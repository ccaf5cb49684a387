/*
 * Submits a FAQ question through the view model's repository and maps the outcome onto view-model
 * state. A failure is mapped by its cause to an error message, and success shows the sent sheet.
 * Both state changes use compare-and-set retry loops.
 */
package app.faq


import com.brivofen.R
import app.network.InvalidDataException
import app.support2.FaqQuestion
import java.net.UnknownHostException

class RequestErrorHandler(private val viewModel: FaqViewModel, private val request: FaqQuestion) {
  suspend fun handle() {
    runCatching {
        when {
          // When isPoolTimeZone is true, nothing is submitted, but the block still succeeds, so
          // the success sheet is shown.
          viewModel.settingsRepository.contentMode()?.isPoolTimeZone() == true -> Unit
          else -> viewModel.repository.submit(request)
        }
      }
      .apply {
        exceptionOrNull()?.let {
          when {
            // Only the exception's cause is inspected, so a matching exception thrown directly
            // falls through to the generic failure.
            it.cause is UnknownHostException ->
              viewModel.setError(ErrorMessage(messageRes = R.string.error_no_connection))
            it.cause is InvalidDataException -> {
              // Retries until no other writer changed the state between the read and
              // compareAndSet, so the highlight flag is not lost.
              while (true) {
                val oldValue = viewModel.state.value
                val oldState = oldValue.data<State>()
                val newState = oldState.copy(highlightInputFieldEmail = true)
                if (viewModel.state.compareAndSet(oldValue, newData(newState))) {
                  break
                }
              }
              viewModel.setError(ErrorMessage(messageRes = R.string.faq_please_specify_valid_email))
            }
            else -> viewModel.setError(ErrorMessage(messageRes = R.string.failed_to_send))
          }
        }
        if (isSuccess) {
          while (true) {
            val oldValue = viewModel.state.value
            val oldState = oldValue.data<State>()
            val newState = oldState.copy(successSendSheetVisibility = true)
            if (viewModel.state.compareAndSet(oldValue, newData(newState))) break
          }
        }
      }
  }
}
