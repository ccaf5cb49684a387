/*
 * Imports a config file from a Uri: it reads the name and content, saves the content as a new
 * profile, opens the import screen for the new id and then refreshes the view model.
 */
package app.config.sync

import android.net.Uri
import app.connection.ConnectionConfig
import app.viewmodel.main.PushCommand
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class ImportConfigFromUri(
    private val vm: SettingsViewModel,
    private val configUri: Uri?
) {

    suspend operator fun invoke() {
        // A null result from the reader ends the import silently, with nothing saved.
        val (name, content) = ConfigFileReader.read(vm.application, configUri, "ovpn") ?: return
        val config = ConnectionConfig(
            null,
            name = "",
            config = content,
            true,
            false
        )

        val id = vm.configParser.saveProfile(config)

        // The file name is URL-encoded so spaces or slashes cannot break the route path; the saved
        // profile itself keeps an empty name.
        vm.navigate(
            PushCommand(
                direction = "import_config_screen_route/$id/${
                    URLEncoder.encode(name, StandardCharsets.UTF_8.toString())
                }"
            )
        )

        vm.refresh()
    }
}
