package app.passwordreset

import app.exceptions.ErrorMessage
import app.viewmodel.state.ConfigLoaded
import app.viewmodel.state.ScreenState
import app.geo2.Geolocation
import app.network.HttpStatusRanges
import app.network.NetworkException
import app.vpn.DisconnectedState
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.TimeoutCancellationException
import com.brivofen.R

suspend fun submitReset(viewModel: ResetPasswordViewModel, email: String) {
    viewModel.setLoading()
    // The disconnect is skipped when the connection is already in DisconnectedState.
    if (viewModel.publishSource.connectionFlow().first() !is DisconnectedState) {
        try {
            // The disconnect may take at most 8 seconds. On timeout or any other failure the trace
            // is printed, an error is shown and submit stops.
            withTimeout(8_000) {
                pollResetStatus(viewModel)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            viewModel.setError(ErrorMessage(R.string.error_reach_api))
            return
        }
    }

    // Submit shows an error and stops when there is no geolocation or it has no ISO code.
    val geolocation = viewModel.geolocationRepository.createLocalStore().first() as Geolocation?
    val isoCode = geolocation?.isoCode ?: run { viewModel.setError(ErrorMessage(R.string.error_reach_api)); return }

    runCatching {
        withTimeout(8_000) {
            sendResetEmail(viewModel, email, isoCode)
        }
    }.onFailure { e ->
        when {
            e is CancellationException || e is TimeoutCancellationException ||
                e.cause is CancellationException || e.cause is TimeoutCancellationException -> viewModel.setError(ErrorMessage(R.string.error_reach_api))
            e is UnknownHostException || e.cause is UnknownHostException -> viewModel.setError(ErrorMessage(R.string.api_error_firewall))
            else -> {
                val code = (e as? NetworkException)?.code
                // For a 4xx code, the invalid-email text selects R.string.invalid_email, and any
                // other 4xx shows the general failure. Other codes show error_reach_api.
                if (code != null && code in HttpStatusRanges.clientError) {
                    viewModel.setError(
                        ErrorMessage(
                            if (e.message?.contains("The selected email is invalid") == true) R.string.invalid_email
                            else R.string.resources_authorization_reset_content_failure
                        )
                    )
                } else {
                    viewModel.setError(ErrorMessage(R.string.error_reach_api))
                }

                // The field is highlighted only for failures that reach this branch.
                viewModel.mapState { copy(highlightInputField = true) }
            }
        }

        return
    }

    // On success the state becomes ConfigLoaded, holding a copy of the current
    // PasswordResetState.
    viewModel.state.update { ConfigLoaded(((it as ScreenState<*>).value() as PasswordResetState).copy()) }
}
