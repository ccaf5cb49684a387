/*
 * Implements ServerSource by handing each call, unchanged, to the config DAO that is fetched once
 * from the VpnDatabase when the object is built.
 */
package app.db

import com.brivofen.persistent.VpnDatabase
import app.connection.ConnectionConfig
import servers.ServerSource

class ServerDao(database: VpnDatabase) : ServerSource {
    val dao = database.configDao()
    override suspend fun upsert(config: ConnectionConfig) = dao.upsert(config)
    override suspend fun findByKey(key: String) = dao.findByKey(key)
    override fun observeAll() = dao.observeAll()
    override fun observeById(id: String) = dao.observeById(id)
}
