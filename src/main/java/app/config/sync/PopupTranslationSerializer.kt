/*
 * Maps an AppState for a request: selector 0 stores the request itself, and any other selector
 * stores it as a PickedConfig and hides both bottom navigation and config list.
 */
package app.config.sync

class ConnectionConfigAction(val source: ConnectionRequest, val selector: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        val state = it as AppState
        return when (selector) {
            0 -> state.copy(connectionEvent = source)
            else -> state.copy(
                connectionEvent = PickedConfig(source.toConfigItem()),
                bottomNavVisibility = false,
                configListVisibility = false
            )
        }
    }
}
