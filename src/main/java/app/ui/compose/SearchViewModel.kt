package app.ui.compose

import android.app.Application
import app.exceptions.AppExceptionsInteractor
import app.helpers.CommonUtils
import app.pkginfo.PackageInfo2
import app.viewmodel.main.BaseViewModel
import app.viewmodel.main.HomeRoute
import app.viewmodel.state.ConfigLoaded
import app.viewmodel.state.LoadingState
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.viewModelScope
import ui.AllAppsBackClicked

/**
 * The all-apps picker: lists the installed apps, each marked when it is excluded from the VPN,
 * and adds or removes an app's exclusion when its button is clicked.
 */
class SearchViewModel(
    val application: Application,
    val appExceptionsRepository: AppExceptionsInteractor,
) : BaseViewModel<AllAppsUiData, Any>(LoadingState(null)) {

    init {
        // The installed apps are read once; the marks follow every change of the exceptions
        // table, so a click shows its result once the row is written.
        val installedApps = flow { emit(appExceptionsRepository.getInstalledAppInfos()) }
        combine(installedApps, appExceptionsRepository.exceptionsFlow()) { apps, savedApps ->
            apps.map { app ->
                val isExcepted = savedApps.any { it.packageName == app.packageName }
                CommonUtils.toAppItem(app, isExcepted, application)
            }
        }
            .flowOn(Dispatchers.IO)
            .onEach { apps -> updateState { ConfigLoaded(AllAppsUiData(apps.toPersistentList())) } }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: Any) {
        when (event) {
            AllAppsBackClicked -> navigate(HomeRoute)

            is AppItem -> {
                val app = event.app
                // A marked (enabled) app is excluded already, so the click removes its row;
                // otherwise the app is stored as a new exception.
                launch(Dispatchers.IO) {
                    val exceptions = appExceptionsRepository.appExceptionsRepository.delegate
                    if (app.enabled) {
                        exceptions.deleteByPackageName(app.packageId)
                    } else {
                        exceptions.insert(PackageInfo2(pkgId = app.packageId, icon = app.iconByteArray, name = app.name))
                    }
                }
            }
        }
    }
}
