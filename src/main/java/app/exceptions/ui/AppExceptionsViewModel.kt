/*
 * Holds the app exceptions screen state, which starts empty, is filled from installed apps and
 * stored exceptions, and turns UI events into navigation or a table write. A toggle never edits
 * the state directly: AppExceptionSaver changes the table, and the exceptions flow collected in
 * loadApps then rebuilds the list.
 */
package app.exceptions.ui

import android.app.Application
import app.exceptions.AppExceptionsInteractor
import app.viewmodel.state.ContentState
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import app.viewmodel.main.PushCommand
import kotlinx.collections.immutable.persistentListOf
import exceptions.ExceptionRetry
import exceptions.ExceptionShown
import kotlinx.coroutines.Dispatchers

class AppExceptionsViewModel(
    val application: Application,
    val appExceptionsRepository: AppExceptionsInteractor,
) : BaseViewModel<AppExceptionsState, Any>(
    ContentState(AppExceptionsState(persistentListOf()))
) {

    /**
     * Loading starts as soon as the view model is constructed.
     */
    init {
        loadApps()
    }

    /**
     * Shows the spinner, reads the installed apps once and then lists those that the stored
     * exceptions name, again after each change of the exceptions table.
     */
    private fun loadApps() {
        setLoading()
        launch(Dispatchers.IO) {
            val installedApps = appExceptionsRepository.getInstalledAppInfos()
            // collect returns only when the flow completes or the coroutine is cancelled, so this
            // coroutine keeps running for as long as the exceptions flow emits.
            appExceptionsRepository.exceptionsFlow().collect { savedApps ->
                AppExceptionsUpdater(this@AppExceptionsViewModel, savedApps, installedApps).update()
            }
        }
    }

    override fun handleEvent(event: Any) {
        when (event) {
            ExceptionRetry -> {
                navigate(HomeRoute)
            }

            ExceptionShown -> {
                navigate(
                    PushCommand("all_app_exceptions")
                )
            }

            is ExceptionCountChanged -> {
                // The list is read from the state at the time of the event, and the !! requires
                // the state to hold a value.
                var state = stateFlow.value
                var list = state.value!!.apps
                // An index outside the list makes getOrNull return null, and the event is ignored.
                val app =
                    list.getOrNull(
                        event
                            .index
                    ) ?: return


                // The write runs on IO, and the screen list updates only when the exceptions flow
                // emits the change.
                launch(
                    Dispatchers
                        .IO
                ) {
                    AppExceptionSaver(
                        app,
                        this@AppExceptionsViewModel
                    ).save()
                }
            }
        }

    }
}
