package app.home

import app.vpn.CancelAction
import app.viewmodel.state.ScreenState

/** Dispatches [CancelAction] whenever a new [ScreenState] arrives. */
fun cancelOnState(viewModel: HomeViewModel): suspend (ScreenState<*>) -> Unit = {
    viewModel.actionDispatcher.dispatch(CancelAction)
}
