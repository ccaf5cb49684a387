/*
 * Rebuilds the exceptions screen list from the installed apps and the saved exceptions, and is run
 * again each time the saved set changes.
 */
package app.exceptions.ui

import app.helpers.CommonUtils
import app.viewmodel.state.ConfigLoaded
import app.util2.toPersistent
import valneria.ExceptedApp
import kotlinx.coroutines.flow.update

class AppExceptionsUpdater(
    private var viewModel: AppExceptionsViewModel,
    private var savedApps: List<ExceptedApp>,
    private val apps: List<ExceptedApp>
) {


    suspend fun update() {
        // Each installed app becomes an item flagged as excepted when any saved entry has the same
        // package name. Each app scans the saved list, so the cost grows with installed count
        // times saved count.
        val apps = apps.map { app ->
            val isExcepted =
                savedApps.any { savedApp ->
                    savedApp.packageName == app.packageName
                }

            CommonUtils.toAppItem(
                app,
                isExcepted,
                viewModel.application
            )
        }
        // Only items whose enabled is true end up in the state.
        val disabledApps = apps.filter { app ->
            app.enabled
        }

        // The state is replaced wholesale with a new ConfigLoaded, so the previous list is
        // discarded.
        viewModel.state.update {
            ConfigLoaded(
                AppExceptionsState(
                    disabledApps.toPersistent()
                )
            )
        }
    }
}
