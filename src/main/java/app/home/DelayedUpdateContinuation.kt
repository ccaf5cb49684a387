package app.home

import app.vpn.DisconnectAction
import app.viewmodel.state.ScreenState

/** Dispatches [DisconnectAction] whenever a new [ScreenState] arrives. */
fun disconnectOnState(viewModel: HomeViewModel): suspend (ScreenState<*>) -> Unit = {
    viewModel.actionDispatcher.dispatch(DisconnectAction)
}
