package app.premium

import app.home.ViewState

/** Case 5 of [DispatchingLambda], moved into a class of its own: clears the home state's improvement details. */
class ImprovementDetailsReset(val receiver: Any) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val state = p1 as ViewState
        return state.copy(improvementDetails = null)
    }
}
