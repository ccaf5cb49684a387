package app.premium

import app.settings.Settings2
import app.settings.ui.DomainHolder
import settings.ScreenState

/** Case 1 of [DispatchingLambda], moved into a class of its own: copies the stored settings into the settings screen state. */
class SettingsScreenStateUpdate(val receiver: Any) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val state = p1 as ScreenState
        val settings = receiver as Settings2
        return state.copy(
            shouldStayInForeground = settings.shouldAutoconnect,
            newExcludeStatus = settings.useExceptions,
            domainHolder = DomainHolder(settings),
        )
    }
}
