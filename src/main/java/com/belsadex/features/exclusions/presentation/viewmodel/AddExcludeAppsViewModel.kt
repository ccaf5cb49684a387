/*
 * Keeps the app list for adding apps to the exclusion list, together with the set of apps already
 * excluded. Both lists come from the interactor when the view model is created. A successful add
 * is first saved through the interactor, then recorded locally, and a list-changed event is
 * posted. Search filters the full list by app name, and exclusion checks match by package name.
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

class AddExcludeAppsViewModel(
    private val interactor: ExclusionInteractor,
    private val router: Router
) : BaseViewModel() {

    var excludeList: MutableList<AppInfo> = mutableListOf()
    var fullList: MutableList<AppInfo> = mutableListOf()
    var isFullListChange = false
    val appList: List<AppInfo> get() = fullList
    init {
        // Excluded apps load before the full list in one coroutine, so the event posted after the
        // full list arrives already sees the exclusion state.
        viewModelScope.launch {

                getExcludeAppList()

            getActualAppList()
        }
    }

    private fun addItemInExcludeList(item: AppInfo) {
        excludeList.add(item)
    }

    private suspend fun getActualAppList() {

            fullList = interactor.getAllApps() as MutableList<AppInfo>
            postEvent()
    }

    private suspend fun getExcludeAppList() {
        excludeList = interactor.getExcludedApps() as MutableList<AppInfo>
    }

    fun addApp(app: AppInfo) {
        viewModelScope.launch {
            runCatching {
                interactor.addApp(app)
            }.onSuccess {
                // The local list changes only after the interactor call succeeds; on failure the
                // error is logged and the local state is left as it was.
                addItemInExcludeList(app)
                isFullListChange = true
                postEvent()
            }.onFailure { throwable ->
                Logger.logError(throwable)
            }
        }
    }

    fun getSearch(searchString: String): List<AppInfo> {

        var search = searchString
        val resultList = mutableListOf<AppInfo>()
        // Ignore a single leading space in the query
        if (search != "" && search[0] == ' ') {
            search = search.drop(1)
        }
        fullList.forEach { app ->
            if (app.appName.contains(search, ignoreCase = true))  resultList.add(app)
        }
        return resultList
    }

    fun handleBackPressed() {
        router.exit()
    }

    fun isAppExcludeInList(app: AppInfo): Boolean {
        // Matching is by packageName, so a different AppInfo instance for the same package still
        // counts as excluded.
        return excludeList.any { item -> item.packageName == app.packageName }
    }

    fun postEvent() {
        offerEvent(ListChanged)
    }
}
