/*
 * Wires the app picker and the exceptions screen to one AppExceptionsInteractor over an in-memory
 * VpnDatabase, with one package installed through Robolectric's package manager. Picking the app
 * in SearchViewModel must show up in the interactor's exceptions flow and in the picker's mark.
 * AppExceptionsViewModel then lists the same app, and ExceptionCountChanged(0) clears it from the
 * flow, the screen and the repository's table. Every step polls through waitFor, since the view
 * models publish their state on the main looper.
 */
package app.exceptions

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.exceptions.ui.AppExceptionsState
import app.exceptions.ui.AppExceptionsViewModel
import app.exceptions.ui.ExceptionCountChanged
import app.holder.ValueHolder
import app.repository.VpnDatabaseRepository
import app.ui.compose.AllAppsUiData
import app.ui.compose.AppItem
import app.ui.compose.SearchViewModel
import app.viewmodel.state.ConfigLoaded
import com.brivofen.persistent.VpnDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppExceptionsTest {

    /**
     * Idles the main looper between checks so posted work runs, sleeping 20 ms each round. After
     * 10 s it throws an AssertionError carrying the given label, so a stuck step names itself.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    @Test
    fun anAppExcludedInThePickerIsListedOnTheExceptionsScreenAndCanBeRemoved() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.example.reader"
            applicationInfo = ApplicationInfo().apply { packageName = "org.example.reader"; name = "Reader" }
        })
        val db = Room.inMemoryDatabaseBuilder(app, VpnDatabase::class.java).allowMainThreadQueries().build()
        val storage = VpnDatabaseRepository(db)
        val interactor = AppExceptionsInteractor(app, ValueHolder(storage))

        val picker = SearchViewModel(app, interactor)
        // Before loading, or when the value is not AllAppsUiData, the safe casts give null and the
        // list is empty, so waitFor keeps polling instead of throwing.
        fun pickerApps() = ((picker.stateFlow.value as? ConfigLoaded)?.value as AllAppsUiData?)?.apps.orEmpty()
        waitFor("the installed app in the picker") { pickerApps().any { it.packageId == "org.example.reader" } }
        val reader = pickerApps().first { it.packageId == "org.example.reader" }
        // A freshly installed app starts unmarked; enabled turns true only once the app is
        // excluded, as the wait below shows.
        assertTrue(!reader.enabled)

        picker.handleEvent(AppItem(reader))
        // runBlocking reads the flow's current first emission on each poll.
        waitFor("the exclusion row") { runBlocking { interactor.exceptionsFlow().first() }.any { it.packageName == "org.example.reader" } }
        waitFor("the picker mark") { pickerApps().first { it.packageId == "org.example.reader" }.enabled }

        val exceptions = AppExceptionsViewModel(app, interactor)
        fun listed() = ((exceptions.stateFlow.value as? ConfigLoaded)?.value as AppExceptionsState?)?.apps.orEmpty()
        waitFor("the excluded app on the exceptions screen") { listed().map { it.packageId } == listOf("org.example.reader") }

        // A count of zero makes the interactor delete the stored exclusion, as the three waits and
        // the row count below confirm.
        exceptions.handleEvent(ExceptionCountChanged(0))
        waitFor("the row removed") { runBlocking { interactor.exceptionsFlow().first() }.isEmpty() }
        waitFor("the exceptions screen emptied") { listed().isEmpty() }
        // The repository's result is cast to List<*> only so its rows can be counted.
        assertEquals(0, (runBlocking { storage.observeAll().first() } as List<*>).size)
        db.close()
    }
}
