package app.premium

import app.session.MenuState

/** Case 24 of [DispatchingLambda], moved into a class of its own: clears the menu state's pending on-TV update. */
class MenuUpdateIsOnTvReset(val receiver: Any) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val state = p1 as MenuState
        return state.copy(updateIsOnTv = null)
    }
}
