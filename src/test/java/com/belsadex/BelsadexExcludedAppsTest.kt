/*
 * Two tests drive excluded apps through the real screens. `install` registers fake launcher apps
 * with Robolectric's package manager, so the add screen has something to list. `excluded` reads
 * back what the program stored. The premium test prepares its account on the backend before
 * `start`, then signs in and walks the settings, view and add screens. The free-user test only
 * opens settings and checks the dialog that blocks the way.
 */
package com.belsadex

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import backend.setPremium
import com.belsadex.features.exclusions.presentation.view.AddExcludeAppsFragment
import com.belsadex.features.exclusions.presentation.view.ViewExcludeAppsFragment
import com.belsadex.presentation.settings.view.SettingsFragment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Excluded apps from the older program's start: a premium account opens the list from
 * settings, adds an installed app from the list of all apps and removes it again; the list is kept
 * in the program's exclusions preferences. For a free user settings count no excluded app, and the
 * same entry opens the premium-features dialog (its "proceed to order" is BelsadexStoreTest's
 * path), which Close dismisses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BelsadexExcludedAppsTest {
    private val run = BelsadexRun()

    @After
    fun stop() = run.stop()

    private fun string(id: Int) = run.context.getString(id)

    /**
     * Mode 0 is MODE_PRIVATE; with the key absent this gives the empty default, so an untouched
     * list compares equal to `emptySet()`.
     */
    private fun excluded() = run.context.getSharedPreferences("belsadex_exclusions", 0).getStringSet("KEY_EXCLUDED_APPS", emptySet())

    /**
     * Registers one launcher activity for `packageName` under the ACTION_MAIN/CATEGORY_LAUNCHER
     * query; `nonLocalizedLabel` lets the list show `label` without any resources.
     */
    private fun install(packageName: String, label: String) {
        val application = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label; name = label }
        val resolve = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main"; applicationInfo = application }
        }
        shadowOf(run.context.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolve)
    }

    private fun openSettings() {
        run.clickDrawerItem("Menu item settings")
        run.waitForScreen(SettingsFragment::class.java)
    }

    @Test
    fun aPremiumAccountAddsAnInstalledAppToTheExcludedAndRemovesIt() {
        install("org.example.mail", "Example Mail")
        install("org.example.maps", "Example Maps")
        val email = "exclude@example.com"
        // The account is created directly over HTTP before the program starts, so the sign-in
        // screen finds an existing address and asks for its password.
        val register = URL("${run.backend.baseUrl}register?email=$email").openConnection() as HttpURLConnection
        register.requestMethod = "POST"
        assertEquals(200, register.responseCode)
        run.backend.setPremium(email, 30)
        run.start().toHome()
        // The premium account signs in where a premium country asks for it
        run.clickText("Germany")
        run.clickText("United States")
        run.signIn(email)
        // `takeIf` yields null while the flag is false, so `waitUntil` keeps polling until the
        // sign-in has stored premium.
        run.waitUntil("the premium account") { run.preferences.getBoolean("KEY_IS_PREMIUM", false).takeIf { it } }
        run.clickToolbarNavigation()
        run.waitForText(string(R.string.home_button_connect))

        openSettings()
        run.clickId(R.id.settings_exclude_app_deactivate)
        run.waitForScreen(ViewExcludeAppsFragment::class.java)
        run.waitForText(string(R.string.exclude_empty_list))
        run.clickText(string(R.string.exclude_add_button))
        run.waitForScreen(AddExcludeAppsFragment::class.java)
        run.waitForText("Example Maps")
        run.type(string(R.string.exclude_search_hint), "mail")
        // While "Example Maps" still shows, `let { null }` gives null and the wait goes on; once
        // the search hides it, `findText` is null and `?: true` ends the wait.
        run.waitUntil("the search") { run.findText("Example Maps")?.let { null } ?: true }
        run.clickText(string(R.string.exclude_button))
        // Polls until the stored set is exactly the mail package, so an extra or missing entry
        // keeps waiting and fails after the timeout.
        run.waitUntil("the app excluded") { excluded()?.takeIf { it == setOf("org.example.mail") } }
        // The row's button turns to include once its app is excluded.
        run.waitForText(string(R.string.include_button))

        // The add screen's toolbar goes back as a whole (its tap listener is on the toolbar)
        run.waitForScreen(AddExcludeAppsFragment::class.java).requireView().findViewById<android.view.View>(R.id.toolbar)!!.performClick()
        run.waitForScreen(ViewExcludeAppsFragment::class.java)
        run.waitForText("Example Mail")
        run.clickText(string(R.string.exclude_remove_button))
        run.waitForText(string(R.string.exclude_empty_list))
        assertEquals(emptySet<String>(), excluded())
    }

    @Test
    fun aFreeUsersExcludedAppsOpenThePremiumFeaturesDialogWhichCloses() {
        run.start().toHome()
        openSettings()
        run.waitForText("Excluded apps: 0")
        run.clickId(R.id.settings_exclude_app_deactivate)
        run.waitForText(string(R.string.premium_features))
        run.waitForText(string(R.string.premium_feature_exclude_apps))
        run.clickId(R.id.premium_features_close)
        run.waitUntil("the dialog closed") { run.findText(string(R.string.premium_features))?.let { null } ?: true }
        // The safe cast yields null unless the view list opened in the main frame, so this fails
        // only if the free user got through.
        assertNull(run.main.get().supportFragmentManager.findFragmentById(R.id.main_container) as? ViewExcludeAppsFragment)
        run.waitForScreen(SettingsFragment::class.java)
    }
}
