package debug.panel

import android.content.Context
import android.content.Intent
import android.net.Uri
import backend.BackendServer
import com.brivofen.MainActivity
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * R28 and R36 from the program's start: the debug panel's deep link (as its notification sends
 * it) opens the panel; the API and Telegraph domains a user types there and saves point the
 * program at a second stand-in, which alone gets the requests that follow; that stand-in's
 * blocking popup for the user's country then holds the splash.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
class DebugPanelFromStartTest {
    private val program = ProgramRun()

    /** The stand-in the panel points the program at; its popup list holds one blocking popup for DE. */
    private val other = BackendServer(dataFile = File.createTempFile("data", ".json").apply {
        deleteOnExit()
        val data = Json.parseToJsonElement(File("stubs/backend/data.json").readText()).jsonObject
        writeText(JsonObject(data + ("popups" to Json.parseToJsonElement("""[{"id":"maintenance","country":"DE",
            "type":0,"display_type":1,"popup_type":1,"translate":{
            "en":{"title":"Service paused","description":"Servers are being updated","action_name":"Store","action_link":"https://store.example/brivofen-vpn"},
            "ru":{"title":"Сервис на паузе","description":"Серверы обновляются"}}}]"""))).toString())
    }).start()

    @After
    fun stop() {
        program.stop()
        other.stop()
    }

    @Test
    fun deepLinkOpensThePanelWhoseSavedDomainTakesTheNextRequestsAndItsPopupHoldsTheSplash() {
        program.start(
            Intent(Intent.ACTION_VIEW, Uri.parse("brivofen://screennavigation/debugpanel"), program.context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        program.waitForText("Debug Panel")
        program.clickText("Custom")
        program.type("Base api domain (static)", other.baseUrl)
        program.type("Telegraph host", other.baseUrl)
        program.clickText("Apply")
        program.idle(1500)
        val saved = program.context.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE)
        assertEquals("CUSTOM", saved.getString("EnvironmentProvider.KEY_ENVIRONMENT", null))
        assertEquals(other.baseUrl, saved.getString("UrlProvider.KEY_URL", null))

        // Back from the panel: the splash under it runs, first to the policy consent.
        program.back()
        program.click("id_consent_agree_button")
        program.waitForText("Service paused")
        program.waitForText("Servers are being updated")
        program.idle(1000)
        assertNull(program.node("id_home_view_label_status"))
        assertTrue(program.backend.requests.toString(), program.backend.requests.isEmpty())
        assertTrue(other.requests.toString(), "GET /ip" in other.requests && "GET /frontend/popups/v2/android.json" in other.requests)
    }
}
