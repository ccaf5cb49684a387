package app.exceptions.ui

import android.app.Application
import app.exceptions.AppExceptionsInteractor
import app.viewmodel.state.ContentState
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import app.viewmodel.main.PushCommand
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers

class AppExceptionsViewModel(
    val application: Application,
    val appExceptionsRepository: AppExceptionsInteractor,
) : BaseViewModel<AppExceptionsState, AppExceptionsScreenEvent>(
    ContentState(AppExceptionsState(persistentListOf()))
) {

    init {
        loadApps()
        launch(Dispatchers.IO) {
            appExceptionsRepository.exceptionsFlow()

        }
    }

    override fun handleEvent(event: AppExceptionsScreenEvent) {
        when (event) {
            is UIEvent -> {
                navigate(HomeRoute)
            }

            is AppExceptionsEvent -> {
                navigate(
                    PushCommand("all_app_exceptions")
                )
            }

            is AppToggleEvent -> {
                var state = stateFlow.value
                var list = state.value!!.exceptedApps
                // An out-of-range index yields null, and the event is dropped instead of throwing.
                val app =
                    list.getOrNull(
                        event
                            .index
                    ) ?: return


                // The DAO write runs on the IO dispatcher. The handler returns before the save
                // finishes, so later toggles are not held up by it.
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
