package profile

import app.pkginfo.PackageInfo2
import kotlinx.coroutines.flow.Flow

/**
 * The stored app exceptions (apps kept out of the VPN) as the exceptions screen uses them;
 * app.repository.VpnDatabaseRepository backs it with the database's app_exceptions DAO.
 */
interface ProfileStorage {
    /** Stores [app], replacing a row with the same package name. */
    suspend fun insert(app: PackageInfo2)

    /** Removes the row of [packageName]. */
    suspend fun deleteByPackageName(packageName: String)

    /** Removes every row. */
    suspend fun deleteAll()

    /** Every excepted app; emits again after each change. */
    fun observeAll(): Flow<List<PackageInfo2>>
}
