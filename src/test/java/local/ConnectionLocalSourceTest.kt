/*
 * Shows that ConnectionLocalSource reads only the token row whose id is 1. It returns null when
 * that row is absent or only other ids exist, sees the newest insert for id 1 and returns null
 * again once the row is deleted.
 */
package local

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.auth.dao.TokenDaoImpl
import app.auth.entity.AuthToken
import com.brivofen.persistent.VpnDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConnectionLocalSourceTest {
    private val database: VpnDatabase =
        Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), VpnDatabase::class.java)
            .allowMainThreadQueries()
            .build()

    @Test
    fun readsTheTokenStoredUnderRowOneAndNullWhenThereIsNone() = runBlocking {
        val source = ConnectionLocalSource(database, 0)
        assertNull(source.getToken())

        val dao = TokenDaoImpl(database)
        dao.insert(AuthToken(id = 2, token = "other"))
        assertNull(source.getToken())

        dao.insert(AuthToken(id = 1, token = "first"))
        // The second insert under id 1 replaces the first, so the read returns "second" and not
        // "first".
        dao.insert(AuthToken(id = 1, token = "second"))
        assertEquals(AuthToken(1, "second"), source.getToken())
        // The row under id 2 is left untouched by the writes to id 1.
        assertEquals(AuthToken(2, "other"), dao.getToken(2))

        dao.delete(AuthToken(id = 1, token = "second"))
        assertNull(source.getToken())
    }
}
