package app.profile

import app.pkginfo.PackageInfo2
import kotlinx.coroutines.flow.Flow

/**
 * Access to the app database's app_exceptions table: the installed apps the user keeps out of
 * the VPN, keyed by package name.
 */
interface ProfileDao {
    /** Stores [app], replacing a row with the same package name. */
    suspend fun insert(app: PackageInfo2)

    /** Removes the row of [packageName]. */
    suspend fun deleteByPackageName(packageName: String)

    /** Removes every row. */
    suspend fun deleteAll()

    /** Every excepted app; emits again after each write to the table. */
    fun observeAll(): Flow<List<PackageInfo2>>
}
