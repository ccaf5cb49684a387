/*
 * Shows the apps that are currently excluded, loading them from the interactor when the view model
 * is created and posting a list-changed event after each load. Deleting an app calls the
 * interactor and then reloads the whole list instead of editing it in place. Back and add-app
 * navigation go to the router.
 */
package com.belsadex.features.exclusions.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import entity.AppInfo
import navigation.Router
import com.belsadex.features.base.viewmodel.BaseViewModel
import domain.ExclusionInteractor
import events.UpdateListEvent as ListChanged
import kotlinx.coroutines.launch
import logging.Logger

class ViewExcludeAppsViewModel(
    private val interactor: ExclusionInteractor,
    private val router: Router
) : BaseViewModel() {
    var result: List<AppInfo> = mutableListOf()
    val appList: List<AppInfo> get() = result
    init {
        viewModelScope.launch {
                getActualAppList()
        }
    }

    private suspend fun getActualAppList() {

            result = interactor.getExcludedApps()
            postEvent()

    }

    fun deleteApp(app: AppInfo) {
        viewModelScope.launch {
            runCatching {
                interactor.deleteApp(app)
            }.onSuccess {
               // The reload makes result match the interactor after each delete; a failed delete
               // is only logged and keeps the old list.
               getActualAppList()
            }.onFailure { throwable ->
                Logger.logError(throwable)
            }
        }
    }

    fun handleBackPressed() {
        router.navigateBack()
    }

    fun handleNavigateToAddExcludeApp() {
        router.navigateToAddExcludeApp()
    }
    fun postEvent() {
        offerEvent(ListChanged)
    }
}
