/*
 * Wraps one AuthToken write as a function that takes an SQLiteConnection. The operation code picks
 * the path: 0 inserts through dao.converter, and any other value goes to dao.mapper.handle.
 */
package app.auth.dao

import app.auth.entity.AuthToken
import androidx.sqlite.SQLiteConnection

class AuthTokenWriteAction(
    private val dao: TokenDaoImpl,
    private val entity: AuthToken,
    private val operation: Int
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        when (operation) {
             0-> {
                 dao.converter.insert(_connection, entity)
             }

            else -> {
                 dao.mapper.handle(_connection, entity)
             }
        }
    }
}
