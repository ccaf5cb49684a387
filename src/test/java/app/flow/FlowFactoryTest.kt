/*
 * Builds FlowFactory on a SettingsLocationRepository over an in-memory VpnDatabase and reads
 * createFlow twice. On an empty settings table it writes a default LocationUpdateEvent row and
 * emits it as Settings2. After the row is updated, a freshly created flow emits the new values.
 */
package app.flow

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import app.settings.LocationType1
import app.settings.LocationUpdateEvent
import app.settings.Settings2
import com.brivofen.persistent.VpnDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsLocationRepository

@RunWith(RobolectricTestRunner::class)
class FlowFactoryTest {

    @Test
    fun theSettingsFlowStoresTheDefaultRowWhenNoneIsStoredAndEmitsItAsSettings() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = Room.inMemoryDatabaseBuilder(context, VpnDatabase::class.java).allowMainThreadQueries().build()
        val prefs = AppPreferences(context.getSharedPreferences("flow-factory-test", Context.MODE_PRIVATE))
        // The repository reads the table through db.settingsDao(), the same DAO the test later
        // updates directly.
        val factory = FlowFactory(SettingsLocationRepository(db.settingsDao(), prefs))

        // No row yet: the default row is written and the flow emits it (the null itself is dropped).
        assertEquals(Settings2(LocationType1, false, false, false), factory.createFlow().first())
        assertEquals(LocationUpdateEvent(false, 1, "1", false, false), db.settingsDao().events().first())

        // Updating the stored row and collecting a new flow shows that createFlow reflects the
        // table's current row: the updated row's true flags come out as shouldAutoconnect and
        // shouldReconnect.
        db.settingsDao().update(LocationUpdateEvent(true, 1, "2", true, false))
        val settings = factory.createFlow().first() as Settings2
        assertEquals(true, settings.shouldAutoconnect)
        assertEquals(true, settings.shouldReconnect)
        db.close()
    }
}
