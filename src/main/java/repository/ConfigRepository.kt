package repository

import app.connection.ConnectionConfigEntity
import app.vpn.VpnConnectionConfig
import kotlinx.coroutines.flow.Flow
import serverinteractor.ServerInteractor

/**
 * The connection config the VPN engine connects with: [remoteDataSource] loads it from the
 * server; the last one used stays saved.
 */
class ConfigRepository(val remoteDataSource: ServerInteractor) {

    fun getSavedConfig(): Flow<ConnectionConfigEntity?> = remoteDataSource.api.getSavedConfig()

    suspend fun saveConfig(config: VpnConnectionConfig) {
        remoteDataSource.api.saveConfig(config)
    }
}
