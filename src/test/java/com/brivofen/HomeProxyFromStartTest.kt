package com.brivofen

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.config3.ConfigParser
import dev.dev7.lib.v2ray.services.V2rayVPNService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The user's own configurations from the program's start: the home-proxy tab (opened by its route's
 * link, as nothing in the app navigates there) lists the user's own configurations; a vless:// link
 * is added through the link sheet and an .ovpn file through the document picker and the import
 * screen; one is renamed, connected and disconnected through the tunnel stand-ins, and both are
 * removed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeProxyFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun text(id: Int) = program.context.getString(id)

    private fun saved() = runBlocking { GlobalContext.get().get<ConfigParser>().remote.observeConfigs().first() }

    /** The node tagged [tag] inside the list row of the config named [name]. */
    private fun inRow(name: String, tag: String): SemanticsNode = program.waitUntil("$tag of $name") {
        val id = saved().firstOrNull { it.name == name }?.id ?: return@waitUntil null
        program.nodes().firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.TestTag) == tag &&
                generateSequence(n) { it.parent }.any { it.config.getOrNull(SemanticsProperties.TestTag) == "id_home_proxy_config_item_$id" }
        }
    }

    private fun clickInRow(name: String, tag: String) {
        inRow(name, tag).config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        program.idle()
    }

    /**
     * The intent of a navigation deep link to [route] (as NavDeepLinkBuilder makes for a shortcut
     * or a notification): the ids of the graph and of the route's destination.
     */
    private fun routeLink(route: String) = Intent(program.context, MainActivity::class.java)
        .putExtra("android-support-nav:controller:deepLinkIds", intArrayOf(0, "android-app://androidx.navigation/$route".hashCode()))

    @Test
    fun linkAndOvpnFileAreAddedRenamedConnectedDisconnectedAndRemoved() {
        // A first start (consent, the splash's launch steps, Home); then the app is opened again
        // on the home-proxy tab.
        program.start().toHome()
        program.activity.pause().stop().destroy()
        program.start(routeLink("/home_proxy_screen_route"))
        program.waitFor("id_home_proxy_empty_state_add_config_button")
        program.waitFor("id_bottom_bar_home")

        // A vless:// link through the "+" and the link sheet.
        val link = "vless://5a1d2c3e-0000-4000-8000-00000000beef@vpn.example.test:443" +
            "?type=tcp&security=reality&pbk=PUBKEY&sni=www.example.com&fp=chrome&sid=ab12#Office"
        program.click("id_home_proxy_nav_bar_add_config")
        program.typeIntoTagged("id_add_config_sheet_text_input", link)
        program.click("id_add_config_sheet_continue_button")
        val vless = program.waitUntil("the link saved") { saved().singleOrNull() }
        assertEquals(link, vless.config)
        assertEquals("Office", vless.name)
        program.waitFor("id_home_proxy_config_item_${vless.id}")

        // An .ovpn file picked in the document picker, then named with its credentials.
        program.click("id_home_proxy_nav_bar_import_config")
        val picker = shadowOf(program.activity.get()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(program.context.contentResolver).registerInputStream(Documents.OVPN, Documents.CONTENT.byteInputStream())
        shadowOf(program.activity.get()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Documents.OVPN))
        val fields = program.waitUntil("the file's name proposed, user and password asked") {
            program.fields().takeIf { it.size == 3 && it[0].config.getOrNull(SemanticsProperties.EditableText)?.text == "home office" }
        }
        program.type(fields[0], "Home")
        program.type(program.fields()[1], "alice")
        program.type(program.fields()[2], "secret42")
        program.click("test4")
        program.waitFor("id_home_proxy_nav_bar_add_config")
        val ovpn = program.waitUntil("the file saved as Home") { saved().firstOrNull { it.name == "Home" } }
        assertTrue(ovpn.config.startsWith(Documents.CONTENT))
        assertEquals("alice" to "secret42", GlobalContext.get().get<ConfigParser>().parseCredentials(ovpn.config))

        // Rename the link's config from its row's menu.
        clickInRow(vless.name, "id_home_proxy_config_options_button")
        program.clickText(text(R.string.home_bottom_sheet_edit_option))
        program.typeIntoTagged("id_edit_config_name_input", "Office VLESS")
        program.click("id_edit_config_save_button")
        program.waitUntil("the rename saved") { saved().firstOrNull { it.name == "Office VLESS" && it.config == link } }
        // Save stays on the screen; back returns to the list.
        program.click("id_edit_config_cancel_button")
        program.waitForText("Office VLESS")

        // Connect it through the tunnel stand-in, then disconnect it.
        clickInRow("Office VLESS", "id_home_proxy_connect_button")
        program.answerVpnConsent(granted = true)
        program.runStartedServices(V2rayVPNService::class.java)
        program.vpnNetworkUp(true)
        program.waitUntil("connected") { program.texts().takeIf { text(R.string.common_connected) in it } }
        // The button drops a tap that comes within 500 ms (of the clock) of the one before it, the
        // connect's; a user takes longer to see the state and tap again.
        Thread.sleep(500)
        clickInRow("Office VLESS", "id_home_proxy_connect_button")
        program.vpnNetworkUp(false)
        program.waitUntil("disconnected") {
            program.texts().takeIf { text(R.string.common_disconnect) in it && text(R.string.common_connected) !in it }
        }

        // Remove both (a row's menu shows while its config is not connected).
        for (name in listOf("Office VLESS", "Home")) {
            clickInRow(name, "id_home_proxy_config_options_button")
            program.clickText(text(R.string.common_remove))
            program.textsOf(program.waitFor("id_cancel_removing_config_button")).let { assertTrue(it.toString(), text(R.string.cancel) in it) }
            program.click("id_remove_config_button")
            program.waitUntil("$name removed") { saved().takeIf { list -> list.none { it.name == name } } }
        }
        program.waitFor("id_home_proxy_empty_state_add_config_button")
    }

    /** The document provider the platform's picker answers from: the name of one .ovpn file (its content is registered with the resolver). */
    class Documents : ContentProvider() {
        companion object {
            const val CONTENT = "client\ndev tun\nproto udp\nremote vpn.example.test 1194\nauth-user-pass\ncipher AES-256-GCM\n"
            val OVPN: Uri = Uri.parse("content://com.android.externalstorage.documents/document/primary%3ADownload%2Fhome%20office.ovpn")
        }

        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf("home office.ovpn")) }

        override fun getType(uri: Uri) = "application/x-openvpn-profile"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    init {
        Robolectric.setupContentProvider(Documents::class.java, "com.android.externalstorage.documents")
    }
}
