package app.host

import app.config.sync.AppState
import app.config.sync.DefaultValue
import app.ui.drawing.ListScrollState

/**
 * The cases of [SetupBlock] that no module declaration runs, moved here unchanged under their
 * case numbers: the list scroll state (17), the Boolean check (19) and the copies of the screen state with one field changed
 * (21 to 28 and every other value).
 */
class SetupBlockStateLambdas(val caseIndex: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (this.caseIndex) {

            17 -> return ListScrollState(p1 as Int)

            // The cast throws unless p1 is a Boolean. Its value is otherwise unused.
            19 -> {
                (p1 as Boolean).javaClass
                // Static read that makes sure DefaultValue is initialized
                DefaultValue.initMarker
                return Unit
            }

            // Cases 21 to 28 each return a copy of the state with a single field changed. All
            // other fields are carried over from the given AppState.
            21 -> return (p1 as AppState).copy(errorMessage = null)

            22 -> return (p1 as AppState).copy(showVlessFirstAddingPopup = true)

            23 -> return (p1 as AppState).copy(pendingEvent = null)

            24 -> return (p1 as AppState).copy(isProgressVisible = false)

            25 -> return (p1 as AppState).copy(isProgressVisible = true)

            26 -> return (p1 as AppState).copy(setUsernamePasswordVisibilityWithId = true)

            27 -> return (p1 as AppState).copy(configMenuWithIdVisibility = null)

            28 -> return (p1 as AppState).copy(isStatusVisible = false)

            else -> return (p1 as AppState).copy(isInfoDialogVisible = true)
        }
    }
}
