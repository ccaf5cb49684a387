package app.home

import app.viewmodel.state.ScreenState

/** Refreshes the home view model whenever a new [ScreenState] arrives. */
fun refreshOnState(viewModel: HomeViewModel): suspend (ScreenState<*>) -> Unit = {
    viewModel.refresh()
}
