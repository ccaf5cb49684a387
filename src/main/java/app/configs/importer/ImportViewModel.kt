package app.configs.importer

import androidx.lifecycle.SavedStateHandle
import app.config3.ConfigParser
import app.connection.ConnectionConfig
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import app.viewmodel.state.ContentState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import com.brivofen.R

/**
 * View model of import_config_screen_route. ImportConfigFromUri has already stored the file's
 * config as a profile without a name and opens this screen with the profile id and the encoded
 * file name. The screen proposes a free name made from the file name, asks for a username and
 * password when the config uses auth-user-pass, and either saves the profile under the chosen
 * name or drops it.
 *
 * The two buttons of the screen: the first (OnPasteClicked) leaves without importing, the second
 * (OnCancelClicked, enabled once there is a name and a config) saves.
 */
internal class ImportViewModel(
    handle: SavedStateHandle,
    internal val configParser: ConfigParser,
) : BaseViewModel<ImportState, ImportEvent>(
    ContentState(
        ImportState(
            name = "",
            username = "",
            password = "",
            nameWarning = null,
            hasUserPassword = false,
            usernameWarning = null,
            passwordWarning = null,
            config = null,
        )
    )
) {

    /** Id of the stored profile; the argument may arrive as a string or a number. */
    private val configId: String? = handle.get<Any?>("import_config_screen_arg_id")?.toString()

    /** The file name as the route carries it, URL-encoded; ReadConfigNameCoroutine decodes it. */
    internal val encodedFileName: String =
        handle.get<Any?>("import_config_screen_arg_name")?.toString().orEmpty()

    init {
        launch(Dispatchers.IO) {
            loadConfig()
        }
    }

    override fun handleEvent(event: ImportEvent) {
        when (event) {
            is OnNameChange -> mapState { copy(name = event.value, nameWarning = null) }

            is OnUsernameChange -> mapState { copy(username = event.value, usernameWarning = null) }

            is OnPasswordChange -> mapState { copy(password = event.value, passwordWarning = null) }

            ImportEvent.OnBackClicked -> discard()

            is ImportEvent.OnPasteClicked -> discard()

            ImportEvent.OnCancelClicked -> save()
        }
    }

    /**
     * Reads the stored profile once. Without an id or a stored profile the state keeps its empty
     * defaults, and the save button stays disabled.
     */
    private suspend fun loadConfig() {
        val id = configId?.takeIf { it.isNotBlank() } ?: return
        val config = configParser.observeItem(id).first() as ConnectionConfig? ?: return
        val name = coroutineScope { ReadConfigNameCoroutine(this@ImportViewModel)(this) as String }
        val hasAuthUserPass = config.config.contains("auth-user-pass", false)
        // The state always carries its form, so current is not null here.
        setSuccess { current ->
            current!!.copy(
                name = name,
                hasUserPassword = hasAuthUserPass,
                config = config,
            )
        }
    }

    /**
     * A name another profile already uses is refused with config_name_unique. Otherwise the
     * profile is saved under the name, with the username and password appended when the config
     * asks for them, and the screen is left.
     */
    private fun save() {
        val current = state.value.value() ?: return
        val config = current.config ?: return
        val name = current.name.trim()
        launch(Dispatchers.IO) {
            if (configParser.uniqueName(name) != name) {
                mapState { copy(nameWarning = R.string.config_name_unique) }
                return@launch
            }
            val content = if (current.hasUserPassword) {
                configParser.appendCredentials(config.config, current.username, current.password)
            } else {
                config.config
            }
            configParser.saveProfile(config.copy(name = name, config = content))
            navigate(HomeRoute)
        }
    }

    /**
     * Leaving without importing removes the unnamed profile ImportConfigFromUri stored.
     */
    private fun discard() {
        val id = state.value.value()?.config?.id ?: configId?.toLongOrNull()
        launch(Dispatchers.IO) {
            id?.let { configParser.removeById(it) }
            navigate(HomeRoute)
        }
    }
}
