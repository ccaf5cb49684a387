package app.compose.layout

import valderia.AdType
import backend.setPremium
import com.brivofen.ProgramRun
import com.brivofen.VpnApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import valderia.ValdeRia

/**
 * The banner from the program's start: a free user's Home places the banner, whose placeholder
 * gives way once the network's banner has loaded and made its impression, and the statistics count
 * that load and show; once the account is premium (the test pays it on the stand-in), the next
 * start's Home has no banner slot and nothing more is counted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
// The start test's sandbox: the app's native library loads into one class loader per JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BannerFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun banner() = ValdeRia.metricsState.value.metrics.values.firstOrNull { it.type == AdType.BANNER }

    @Test
    fun freeUsersHomeShowsTheCountedBannerAndAPremiumUsersHomeNone() {
        program.start().toHome()
        program.waitFor("id_banner_advert")
        program.waitUntil("the banner loaded in place of its placeholder") { banner()?.takeIf { it.shown == 1 && program.node("id_banner_stub") == null } }
        assertEquals(1, banner()!!.loaded)

        val email = "paid.user@mail.example"
        program.clickText(program.context.getString(com.brivofen.R.string.str_menu))
        program.click("id_drawer_header_signin")
        program.typeIntoTagged("id_authorization_view_et_email", email)
        program.click("id_authorization_view_understand_signup_button")
        program.click("id_authorization_view_understand_button")
        program.waitFor("id_home_view_label_status")
        program.backend.setPremium(email, 30)

        program.restart()
        program.waitFor("id_home_view_label_status")
        program.idle(3000)
        val counted = ValdeRia.metricsState.value.metrics
        assertNull(program.node("id_banner_advert"))
        assertNull(program.node("id_banner_stub"))
        program.idle(2000)
        assertEquals(counted, ValdeRia.metricsState.value.metrics)
    }
}
