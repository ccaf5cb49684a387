package app.settings.ui

import app.viewmodel.state.ScreenState

/**
 * "Yes" of the sheet asking to change the protocol: sends the protocol pending in [state] at the
 * time of the tap. [index] only tells the call sites apart.
 */
class ProtocolAction(
    private val state: ScreenState<SettingsState>,
    private val eventHandler: (Any?) -> Unit,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        eventHandler(SettingsEvent.ProtocolChangeConfirmed(state.value()?.newSelectedProtocol))
    }
}
