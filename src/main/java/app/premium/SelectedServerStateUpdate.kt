package app.premium

import app.home.ServerSheetItem
import app.home.ViewState
import servers.Server
import utils.AppUtils

/** Case 4 of [DispatchingLambda], moved into a class of its own: puts the server into the home state as the selected one. */
class SelectedServerStateUpdate(val receiver: Any) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val state = p1 as ViewState
        val itemLoadResult = AppUtils.toProfileItem(receiver as Server)
        return state.copy(selectedServer = ServerSheetItem.withLoadRes(itemLoadResult, null))
    }
}
