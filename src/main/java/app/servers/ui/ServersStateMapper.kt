package app.servers.ui

/**
 * The loading-flag updates of the server-list pipeline (ServerInitializer). Kinds 17 (NODE) and
 * 20 (other builds) run when collection starts; 18 and 21 after each loaded list; 19 and 22 when
 * the flow fails.
 */
internal class ServersStateMapper(private val kind: Int) : (ServersState) -> ServersState {

    override fun invoke(state: ServersState): ServersState = when (kind) {
        17, 20 -> state.copy(isLoading = true)
        18, 19, 21, 22 -> state.copy(isLoading = false)
        else -> throw IllegalArgumentException("ServersStateMapper kind $kind")
    }
}
