/*
 * Drives the FAQ screen. It starts from a content state holding an empty question list, dispatches
 * one action at construction, and turns the screen's FaqItem events into Android intents passed to
 * navigate as a ToIntentCommand. Each handled event builds one intent and returns, and an event
 * matching no branch does nothing.
 */
package faq

import android.content.Intent
import android.net.Uri
import kotlinx.collections.immutable.persistentListOf
import app.remoteconfig.RemoteConfig
import app.premium.DispatchLambda
import app.viewmodel.state.ContentState
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.ToIntentCommand

class FaqViewModel(
    private val remoteConfig: RemoteConfig
) : BaseViewModel<FaqState, FaqItem>(
    ContentState(FaqState(persistentListOf<ConnectionTimeoutAction>()))
) {

    init {
        // Case 25 fills the questions itself, through updateState.
        DispatchLambda(this, 25).invoke()
    }

    override fun handleEvent(event: FaqItem) {
        // OpenEmail uses ACTION_SENDTO with a mailto URI built from the event's value, so the
        // system offers only apps that handle that scheme.
        if (event is OpenEmail) {
            val intent = Intent(
                Intent.ACTION_SENDTO,
                Uri.parse(
                    "mailto:${event.value}"
                )
            )

            navigate(
                ToIntentCommand(intent)
            )

            return
        }

        if (event == OpenTelegramBot) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                this.data = Uri.parse(
                    "https://t.me/example_helper"
                )
            }

            navigate(
                ToIntentCommand(intent)
            )

            return
        }

        if (event == OpenPersonalPaymentPage) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                // The remote config string is used when it is present and non-empty. A missing
                // active config, a missing key or an empty value falls back to the built-in
                // address.
                val source = remoteConfig
                    .getActiveConfig()?.getString("personal_payment_url")
                    ?.takeIf { it.isNotEmpty() }
                    ?: "https://payments.example/"

                val isValidLink =
                    source.startsWith("http://", true)
                            || source.startsWith("https://", true)

                val valid = if (isValidLink)
                    source
                else
                    "https://$source"

                this.data = Uri.parse(
                    valid
                )
            }

            navigate(
                ToIntentCommand(intent)
            )

            return
        }

        // The event's url is handed to Uri.parse exactly as given and opened with ACTION_VIEW.
        if (event is OpenExternalLink) {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                this.data = Uri.parse(
                    event.url
                )
            }

            navigate(
                ToIntentCommand(intent)
            )

            return
        }
    }
}
