package com.brivofen.feature.server

import app.server.ServerSelectionState
import app.server.dao.SelectedServerDao
import app.util4.AppUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import servers.Server

/**
 * The selected server (the app database's selected_server table, through [selectedServerDao])
 * and, through [repository], the stored server list.
 */
class ServerRepository(
    private val selectedServerDao: SelectedServerDao,
    val repository: ServerStorage,
) {

    /** The selected server (null while none is selected); emits again after each change. */
    fun selectedServerFlow(): Flow<Server?> =
        selectedServerDao.selected.map { state ->
            (state as ServerSelectionState?)?.lastUsedServer?.let { AppUtils.toServerInfo(it) }
        }
}
