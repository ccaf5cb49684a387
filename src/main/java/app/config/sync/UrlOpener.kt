/*
 * Loads the app exceptions repository and hands an ACTION_VIEW intent for the URL it holds to
 * navigation.
 */
package app.config.sync

import android.content.Intent
import android.net.Uri
import app.viewmodel.main.ToIntentCommand

class UrlOpener(
    private val viewModel: SettingsViewModel
) {

    suspend fun open() {

        // The url field is read only after both init and load have returned.
        viewModel
            .appExceptionsRepository
            .init()

        viewModel
            .appExceptionsRepository
            .load()

        val url =
            viewModel
                .appExceptionsRepository
                .url

        // With showDialog fixed at false, the intent is sent every time.
        val showDialog = false

        if (!showDialog) {

            val intent =
                Intent(
                    Intent.ACTION_VIEW
                ).apply {
                    this.data =
                        Uri.parse(url)
                }

            viewModel.navigate(
                ToIntentCommand(
                    intent
                )
            )
        }
    }
}
