package com.belsadex

import backend.BackendServer
import com.belsadex.presentation.main.view.MainActivity
import com.belsadex.presentation.splash.view.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The splash's server-refresh dialog (B2) from the older program's start: with its API out of
 * reach the server list cannot load, and the dialog says so in words; once the API answers again,
 * its "try again" loads the list and opens the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BelsadexSplashRefreshTest {
    // The API's address is known, but nothing answers there until the test starts it
    private val run = BelsadexScreensRun(BackendServer(BackendServer().start().also { it.stop() }.port))
    private val context get() = run.context

    @After
    fun stop() = run.stop()

    @Test
    fun anUnreachableServerListOffersATryAgainThatOpensTheMainScreen() {
        run.preferences.edit().putString(api.ApiManager.KEY_BASE_URL, run.backend.baseUrl).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        run.top = splash.get()
        run.clickText(context.getString(R.string.consent_continue))

        run.waitForText(context.getString(R.string.splash_refresh_title))
        run.waitForText(context.getString(R.string.splash_refresh_message))
        run.waitForText(context.getString(R.string.splash_refresh_other_server, ""))
        run.backend.start()
        run.clickText(context.getString(R.string.splash_refresh_relaunch))
        val next = run.waitUntil("the main screen's start") { shadowOf(splash.get()).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(run.backend.requests.contains("GET /servers"))
        splash.pause().stop().destroy()
    }
}
