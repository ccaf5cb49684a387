/*
 * SettingsLocationRepository reads the selected location from AppPreferences and copies it into
 * the settings row through the settings dao. syncSelectedLocation returns true only when it had
 * something new to write. The row's other fields keep their values through the write.
 */
package settings

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import app.settings.LocationType2
import app.settings.LocationUpdateEvent
import com.brivofen.persistent.VpnDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsLocationRepositoryTest {

    @Test
    fun thePreferredLocationIsWrittenIntoTheSettingsRowKeepingTheOtherSwitches() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = Room.inMemoryDatabaseBuilder(context, VpnDatabase::class.java).allowMainThreadQueries().build()
        val prefs = AppPreferences(context.getSharedPreferences("settings-test", Context.MODE_PRIVATE))
        val repository = SettingsLocationRepository(db.settingsDao(), prefs)

        // Nothing selected yet: nothing to sync.
        assertFalse(repository.syncSelectedLocation())

        // The row starts with location "1"; the other four values stay fixed and are compared
        // after the sync.
        db.settingsDao().update(LocationUpdateEvent(true, 1, "1", false, true))
        // The stored "2" is what getSelectedLocation maps to LocationType2 on the next line.
        prefs.putString("2", "SettingsRepositoryImpl.PREF_SELECTED_LOCATION_HOLDER")
        assertEquals(LocationType2, repository.getSelectedLocation())

        assertTrue(repository.syncSelectedLocation())
        // Only the third field moves from "1" to "2"; the booleans and the 1 are unchanged.
        assertEquals(LocationUpdateEvent(true, 1, "2", false, true), db.settingsDao().events().first())
        // Already in the row: nothing more to write.
        assertFalse(repository.syncSelectedLocation())
        // The database is closed only when every assertion passed.
        db.close()
    }
}
