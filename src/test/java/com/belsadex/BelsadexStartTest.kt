package com.belsadex

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The older program's start, as a user sees it: its VpnApplication and its launcher
 * SplashActivity with the backend stand-in as its API. The first start asks for consent; accepting
 * it loads the servers and opens the main screen with Home. It prints the texts of each screen and
 * writes target/belsadex-start-splash.png and target/belsadex-start-main.png (the README's start
 * command for this program).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BelsadexStartTest {
    private val program = BelsadexRun()

    @After
    fun stop() = program.stop()

    @Test
    fun firstStartAsksConsentThenOpensHomeWithTheFirstFreeServer() {
        program.start()
        program.waitUntil("the consent") { program.shownViews().firstOrNull { it.id == R.id.buttonContinueConsent } }
        program.show("belsadex-start-splash")
        program.toHome()
        program.waitForText("Germany")
        program.show("belsadex-start-main")
        assertTrue(program.backend.requests.any { it == "GET /servers" })
    }
}
