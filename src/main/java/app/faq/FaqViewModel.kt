/*
 * Drives the FAQ screen: it keeps the contact form fields, their error highlights, the question
 * list and the social links in one State. Each FaqEvent becomes a state change, a navigation or an
 * outgoing Intent. Field edits are cut off by length before reaching state. A send checks the
 * trimmed email, then the trimmed message length, before handing a FaqQuestion to the repository
 * on the IO dispatcher. At construction the question list is filled and the geolocation flow is
 * collected, so the social links follow the current country.
 */
package app.faq


import com.brivofen.R
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.geolocation.GeolocationRepository
import app.navigation.isValidEmail
import app.settings.SettingsStore
import app.support2.FaqQuestion
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import app.viewmodel.main.SettingsRoute
import app.viewmodel.main.ToIntentCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.exceptions.ErrorMessage
import app.home.UiStateMapper
import app.social.SocialState
import subscription.SubscriptionRepository
import app.viewmodel.state.ContentState

internal class FaqViewModel(
    private val repository: SubscriptionRepository,
    internal val settingsRepository: GeolocationRepository,
    private val analytics: SettingsStore
) : BaseViewModel<State, FaqEvent>(
    initialState = ContentState(State())
) {

    override fun handleEvent(event: FaqEvent) {
        when (event) {
            BackClick -> {
                navigate(HomeRoute)
            }
            SendClick -> {
                // Clearing both highlights first means a field flagged by an earlier failed send
                // is not left marked when validation now passes.
                mapState { copy(highlightInputFieldEmail = false, highlightInputFieldMessage = false) }

                val email = state.value.value()!!.email.trim().toString()
                if (!email.isValidEmail()) {
                    mapState {
                        copy(highlightInputFieldEmail = true)
                    }
                    setError(ErrorMessage(R.string.common_error_invalid_email))
                    return
                }

                val data = state.value.value()!!
                // Сообщение длиннее 1000 символов не отправляется
                if (data.message.trim().length > 1000) {
                    mapState {
                        copy(highlightInputFieldMessage = true)
                    }
                    setError(ErrorMessage(R.string.common_error_message_too_long))
                    return
                }

                val faqQuestion = FaqQuestion(
                    name = data.name,
                    email = email,
                    description = data.message.trim().toString(),
                )
                launch(Dispatchers.IO) {
                    repository.sendQuestion(faqQuestion)
                    // The success sheet is shown only after sendQuestion returns.
                    mapState { copy(successSendSheetVisibility = true) }
                }
            }

            ResetClick -> {
                launch(Dispatchers.IO) {
                    // Обновить состояние отправки по кнопке сброса
                    mapState {
                        copy(successSendSheetVisibility = false)
                    }
                }
            }

            is UpdateEmail -> {
                // An edit longer than 254 characters is dropped whole, so the field keeps its
                // previous text.
                if (event.value.length > 254) return

                mapState { copy(email = event.value, highlightInputFieldEmail = false) }
            }

            is UpdateMessage -> {
                // Up to 1001 characters are accepted, one more than SendClick allows, so an
                // overlong message can be typed and then flagged on send.
                if (event.value.length > 1001) return
                mapState { copy(message = event.value, highlightInputFieldMessage = false) }
            }

            is UpdateName -> {
                if (event.value.length > 50) return
                // Name edits touch no highlight flag, since the name is never validated on send.
                mapState { copy(name = event.value) }
            }

            SettingsClick -> {
                // The success sheet is closed before navigating to settings.
                mapState { copy(successSendSheetVisibility = false) }
                navigate(SettingsRoute)
            }

            is SocialNetworkClick -> {
                with(Intent(Intent.ACTION_VIEW)) {
                    data = Uri.parse(event.value)
                    navigate(ToIntentCommand(this))
                }
            }

            is OpenUrl -> {
                with(Intent(Intent.ACTION_VIEW)) {
                    data = Uri.parse(event.url)
                    navigate(ToIntentCommand(this))
                }
            }

            is OpenEmail -> {
                // The address is put into a mailto: URI so that ACTION_SENDTO reaches an email app
                // with it as the recipient.
                with(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${event.value}"))) {
                    navigate(ToIntentCommand(this))
                }
            }
        }
    }

    /**
     * "All instructions": opens the contact page of the user's region in the web view.
     */
    fun openAllInstructions() {
        launch(Dispatchers.IO) { ContactUsUrlOpener(this@FaqViewModel).open() }
    }

    init {
        // Заполнение списка вопросов
        mapState { copy(questions = faqTexts) }

        // Each emitted geolocation rebuilds the social list. An error in the flow is reported
        // through setError, and after catch the flow stops, so no further updates arrive.
        settingsRepository.createLocalStore()
            .onEach { geolocation ->
                // The links are chosen by the country of the geolocation.
                val social = UiStateMapper(geolocation, 1).invoke(SocialState()) as SocialState
                mapState {
                    copy(availableSocialNetworks = social.availableSocialNetworks)
                }
            }
            .catch { setError(it.extractMessage()) }.launchIn(viewModelScope)
    }
}
