package com.belsadex

import android.content.Intent
import backend.BackendServer
import com.belsadex.presentation.main.view.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The splash's dialogs from the older program's start: the update offered when the store has
 * a newer version than the installed one (its update opens the store link, its close goes on), and
 * the server-refresh dialog when the API is out of reach (its "try again" opens the main screen
 * once the API answers again). Both say so in words.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BelsadexSplashDialogsTest {
    // The API's address is known, but nothing answers there until a test starts it
    private val run = BelsadexRun(BackendServer(BackendServer().start().also { it.stop() }.port))
    private val context get() = run.context

    @After
    fun stop() = run.stop()

    @Test
    fun aNewerVersionInTheStoreIsOfferedBeforeTheLaunchGoesOn() {
        // The installed package is an older version than the store's (data.json: 9.9.0, not forced)
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).versionName = "1.0.0"
        run.backend.start()
        val splash = run.start().splash
        run.clickText(context.getString(R.string.consent_continue))

        run.waitForText(context.getString(R.string.text_force_update_dialog_title))
        run.waitForText(context.getString(R.string.text_force_update_dialog_message))
        run.clickText(context.getString(R.string.text_force_update_dialog_update))
        val store = run.waitUntil("the store link opened") { shadowOf(splash.get()).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://store.example/brivofen-vpn", store.dataString)
        assertFalse(run.backend.requests.contains("GET /servers"))

        // Still offered; closing it (the update is not forced) goes on to the main screen
        run.clickText(context.getString(R.string.text_force_update_dialog_cancel))
        val next = run.waitUntil("the main screen's start") { shadowOf(splash.get()).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
    }

    @Test
    fun anUnreachableServerListOffersATryAgainThatOpensTheMainScreen() {
        val splash = run.start().splash
        run.clickText(context.getString(R.string.consent_continue))

        run.waitForText(context.getString(R.string.splash_refresh_title))
        run.waitForText(context.getString(R.string.splash_refresh_message))
        run.waitForText(context.getString(R.string.splash_refresh_other_server, ""))
        run.backend.start()
        run.clickText(context.getString(R.string.splash_refresh_relaunch))
        val next = run.waitUntil("the main screen's start") { shadowOf(splash.get()).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(run.backend.requests.contains("GET /servers"))
    }
}
