package com.brivofen.feature.customconfig

import app.connection.ConnectionConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import servers.ServerSource

/**
 * The user's saved connection configs (the app database's connection_config table, through
 * [source]): read as a list and added from a link.
 */
class CustomConfigStore(private val source: ServerSource) {

    /** Every saved config; emits again after each change. */
    fun configsFlow(): Flow<List<ConnectionConfig>> = source.observeAll()

    /**
     * Saves a "vless://" [link] as a new xray config and returns its row id; any other link is
     * not saved and gives null. The name is the link up to its "#", made unique among the saved
     * names with the smallest free " (n)" suffix, as the config list names them.
     */
    suspend fun importConfig(link: String): Long? {
        if (!link.startsWith("vless://")) return null
        val baseName = link.substringBefore("#")
        val existing = configsFlow().first().map { it.name }.toSet()
        var name = baseName
        var n = 1
        while (name in existing) {
            name = "$baseName ($n)"
            n++
        }
        return source.upsert(ConnectionConfig(null, name, link, false, true))
    }
}
