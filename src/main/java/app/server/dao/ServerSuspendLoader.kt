package app.server.dao

import app.server.ServerSelectionState
import app.util2.AppUtils

class ServerSuspendLoader(
    private val connectionConfig: ConnectionConfigResponse,
    private val state: ServerSelectionState,
) {

    /**
     * Forwards both constructor values unchanged; callers must cast the untyped result.
     */
    suspend operator fun invoke(): Any? = AppUtils.getServersViaApi(connectionConfig, state)
}
