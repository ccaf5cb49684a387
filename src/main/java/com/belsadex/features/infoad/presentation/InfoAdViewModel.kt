/*
 * Forwards the info-ad screen's get-premium request to Router.navigateToStore and keeps no state.
 */
package com.belsadex.features.infoad.presentation

import com.belsadex.features.base.viewmodel.BaseViewModel
import javax.inject.Inject
import navigation.Router

class InfoAdViewModel @Inject constructor(private val router: Router): BaseViewModel() {

    fun handleGetPremium() = router.navigateToStore()
}
