/*
 * Loads a stored connection config by the id passed in saved state, pulls any username and
 * password embedded in its text, and lets the screen edit the name and those credentials before
 * saving. The init block observes the config and copies its name, credentials and the config
 * itself into state. handleEvent updates single fields as the user types and, on Save, rebuilds
 * the config text. Save reads the config from state, so it does nothing until the observed config
 * has arrived.
 */
package app.configs.rename

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.config3.ConfigParser
import app.connection.ConnectionConfig
import app.exceptions.InvalidInputException
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.viewmodel.state.ConfigLoaded
import app.configs.rename.LoginState
import app.configs.rename.LoginEvent
import app.configs.rename.OnNameChange
import app.configs.rename.OnPasswordChange
import app.configs.rename.OnUsernameChange

class RenameViewModel(
    handle: SavedStateHandle,
    internal val configStore: ConfigParser,
) : BaseViewModel<LoginState, LoginEvent>(
    ConfigLoaded(
        LoginState(
            name = "",
            nameWarning = null,
            hasUserPassword = false,
            username = "",
            password = "",
            usernameWarning = null,
            passwordWarning = null,
            config = null,
        )
    )
) {

    init {
        // If the argument is missing or blank, no observation starts and state keeps its empty
        // defaults with config null.
        handle.get<String>("rename_config_screen_arg_id")
            ?.takeIf { it.isNotBlank() }
            ?.let { id ->
                configStore.observeItem(id)
                    .onEach { config ->
                        (config as ConnectionConfig?)?.let {
                            // A null result from parseCredentials gives a blank username and
                            // password, so hasUserPassword becomes false.
                            val credentials = configStore.parseCredentials(it.config)
                            val username = credentials?.first ?: ""
                            val password = credentials?.second ?: ""
                            // Each emission overwrites the name and credentials in state, so edits
                            // typed before a later emission are replaced.
                            mapState {
                                copy(
                                    name = it.name,
                                    config = it,
                                    hasUserPassword = username.isNotBlank(),
                                    username = username,
                                    password = password
                                )
                            }
                        }
                    }
                    .catch {
                        // Any failure in the flow ends the observation and reports a generic
                        // invalid-input error.
                        setError(InvalidInputException())
                    }
                    .launchIn(viewModelScope)
            }
    }

    override fun handleEvent(event: LoginEvent) {
        when (event) {
            LoginEvent.Back -> {
                navigate(HomeRoute)
            }

            is OnNameChange -> {
                // Editing a field clears only that field's warning; the other warnings stay as
                // they are.
                mapState { copy(name = event.value, nameWarning = null) }
            }

            LoginEvent.Save -> {
                // Save goes ahead only when both the loaded config and its text are non-null;
                // otherwise the event is silently ignored.
                stateFlow.value.value()?.config?.let { config ->
                    config.config?.let {
                        val isUserPassword = stateFlow.value.value()!!.hasUserPassword
                        val userName = stateFlow.value.value()!!.username
                        val password = stateFlow.value.value()!!.password
                        // With credentials enabled, both fields must be non-blank; for example,
                        // username "a" with password "" sets an error and nothing is saved.
                        if (isUserPassword && (userName.isBlank() || password.isBlank())) {
                            setError(InvalidInputException())
                            return
                        }
                        // Strip any previously appended credentials block before re-appending
                        val configWithoutLoginData = Regex(
                            "\\n-----CUSTOM USERNAME PASSWORD-----\\n.*",
                            RegexOption.DOT_MATCHES_ALL
                        )
                            .replace(it, "")
                        // The marker line and everything after it are removed before appending, so
                        // repeated saves replace the credentials block instead of stacking copies.
                        val configWithUserNamePass = configStore.appendCredentials(
                            configWithoutLoginData,
                            userName,
                            password
                        )
                        // When credentials are off, the original text, including any existing
                        // credentials block, is saved unchanged, and only the name changes.
                        stateFlow.value.value()?.config?.copy(
                            name = stateFlow.value.value()!!.name,
                            config = if (isUserPassword) configWithUserNamePass else it
                        )?.let {
                            // The write runs on the IO dispatcher, away from the thread that
                            // handles events.
                            launch(Dispatchers.IO) {
                                configStore.saveProfile(
                                    it
                                )
                            }

                        }
                    }
                }
            }

            is OnPasswordChange -> {
                mapState { copy(password = event.value, passwordWarning = null) }
            }

            is OnUsernameChange -> {
                mapState { copy(username = event.value, usernameWarning = null) }
            }
        }
    }

}
