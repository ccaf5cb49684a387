package com.brivofen.feature.server

import app.geo2.ContentMode
import app.server.ServerPersistent
import app.server.dao.ServerDao
import app.util4.AppUtils
import kotlinx.coroutines.flow.first
import servers.Server
import servers.ServerLocation

/**
 * The stored server list (the app database's server table, through [serverDao]) as the home
 * screen needs it: the pick of a real free server when the auto entry (id 0) is selected.
 */
class ServerStorage(private val serverDao: ServerDao) {

    /**
     * The free server to connect to instead of the auto entry: among the stored public servers
     * without ads, the nearest one, else the first. Null while none is stored. [region] is the
     * caller's time-zone region; the pick here does not depend on it.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    suspend fun getFreeServer(region: ContentMode?): Server? {
        val servers = serverDao.observeServers().first() as List<ServerPersistent>? ?: return null
        val free = servers.filter { it.type == ServerLocation.PUBLIC.key && !it.hasAds && it.id != 0 }
        val server = free.firstOrNull { it.isNearest } ?: free.firstOrNull() ?: return null
        return AppUtils.toServerInfo(server)
    }
}
