/*
 * Applies a stored Long according to kind: kinds 0 to 2 set a ViewState's
 * connectionAvailableDuration, 3 sets a ProxyScreenState's selectedConfigId, 4 and 5 pass the
 * value with a SupportSQLiteDatabase to AutoClosingSupportSQLiteDatabase helpers, and other kinds
 * return the Long unchanged.
 */
package app.home

import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import app.config.sync.ProxyScreenState

class LongValueMapper(
    private val value: Long,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        when (kind) {
            // An event of the wrong type for its kind throws ClassCastException at the cast.
            0 -> return (event as ViewState).copy(connectionAvailableDuration = value)
            1 -> return (event as ViewState).copy(connectionAvailableDuration = value)
            2 -> return (event as ViewState).copy(connectionAvailableDuration = value)
            3 -> return (event as ProxyScreenState).copy(selectedConfigId = value)
            4 -> return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.c(value, event as SupportSQLiteDatabase)
            5 -> return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.m(value, event as SupportSQLiteDatabase)
            else -> return value
        }
    }
}
