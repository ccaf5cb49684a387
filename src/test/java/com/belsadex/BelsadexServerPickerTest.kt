package com.belsadex

import android.view.View
import android.widget.TextView
import backend.setPremium
import com.belsadex.presentation.home.hotspot.countries.view.list.CountryItemView
import com.belsadex.presentation.home.hotspot.favorites.view.FavoriteFragment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The server picker from the older program's start: Home's server button opens it; a
 * free user picks a free country, and a premium one asks to sign in; a premium account marks a
 * favourite (kept on the account and in the database), finds it in the favourites tab and removes
 * it there; the search lists the matching countries and picks one. The free countries are listed
 * under the free title, and the premium ones under the premium title, whatever the API's order.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BelsadexServerPickerTest {
    private val run = BelsadexRun()
    private val context get() = run.context

    @After
    fun stop() = run.stop()

    private fun string(id: Int) = context.getString(id)

    /** Taps the star of the shown row of [country] in [list] (the screen by default). */
    private fun clickStar(country: String, list: View = run.top.window.decorView) {
        val star = run.waitUntil("the star of $country") {
            run.shown(list).filterIsInstance<CountryItemView>()
                .firstOrNull { row -> run.shown(row).any { it is TextView && it.text.toString() == country } }
                ?.let { row -> run.shown(row).firstOrNull { it.isClickable && it.contentDescription != null } }
        }
        star.performClick()
        run.idle()
    }

    private fun selectedServerId() = run.preferences.getLong("KEY_SELECTED_SERVER_ID", -1)

    @Test
    fun serversArePickedFromTheListAndTheSearchAndAPremiumAccountKeepsFavourites() {
        val email = "picker@example.com"
        val register = URL("${run.backend.baseUrl}register?email=$email").openConnection() as HttpURLConnection
        register.requestMethod = "POST"
        assertEquals(200, register.responseCode)
        run.backend.setPremium(email, 30)
        run.start().toHome()

        // Free and anonymous: the countries by section, premium ones closed; a free one is picked
        run.clickText("Germany")
        run.waitForText(string(R.string.hotspot_premium_servers))
        run.waitForText(string(R.string.hotspot_free_servers))
        run.waitForText(string(R.string.hotspot_open_all_servers))
        assertNull(run.findText(string(R.string.hotspot_tab_favorites)))
        run.clickText("Netherlands")
        run.waitForText(string(R.string.home_button_connect))
        run.waitForText("Netherlands")
        assertEquals(2L, selectedServerId())

        // A premium country asks to sign in; the premium account signs in
        run.clickText("Netherlands")
        run.clickText("United States")
        run.signIn(email)
        run.waitUntil("the premium account") { run.preferences.getBoolean("KEY_IS_PREMIUM", false).takeIf { it } }
        assertEquals(2L, selectedServerId())
        run.clickToolbarNavigation()
        run.waitForText(string(R.string.home_button_connect))

        // Premium: a star keeps the country on the account and in the database
        run.clickText("Netherlands")
        run.waitForText(string(R.string.hotspot_tab_favorites))
        assertNull(run.findText(string(R.string.hotspot_premium_servers)))
        clickStar("Germany")
        run.waitUntil("the favourite on the account") { run.backend.favouritesOf(email).takeIf { it == setOf(1L) } }
        run.waitUntil("the favourite kept") { VpnApplication.getInstance().dbHelper.favorites.singleOrNull()?.takeIf { it.id == 1L } }

        // The favourites tab lists it; its star removes it from the account
        run.clickText(string(R.string.hotspot_tab_favorites))
        val favorites = run.waitUntil("the favourites tab") {
            run.main.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<FavoriteFragment>().firstOrNull()?.view
        }
        run.waitUntil("Germany among the favourites") {
            run.shown(favorites).filterIsInstance<TextView>().firstOrNull { it.text.toString() == "Germany" }
        }
        clickStar("Germany", favorites)
        run.waitUntil("the favourite gone from the account") { run.backend.favouritesOf(email).takeIf { it.isEmpty() } }
        run.waitUntil("the empty favourites") {
            run.shown(favorites).filterIsInstance<TextView>().firstOrNull { it.text.toString() == string(R.string.hotspot_list_empty) }
        }
        run.waitUntil("no favourite kept") { VpnApplication.getInstance().dbHelper.favorites.isEmpty().takeIf { it } }

        // The search lists the countries that match and picks one
        run.clickAction(string(R.string.hotspot_search))
        run.type(string(R.string.hotspot_search_hint), "stat")
        run.waitForText("United States")
        assertNull(run.findText("Germany"))
        assertNull(run.findText("Netherlands"))
        run.clickText("United States")
        run.waitForText(string(R.string.home_button_connect))
        assertNotNull(run.waitForText("United States"))
        assertEquals(3L, selectedServerId())
    }

    @Test
    fun freeCountriesListedByTheApiAfterAPremiumOneStayUnderTheFreeTitle() {
        // The API lists the premium United States before the free Netherlands
        run.backend.servers.add(2, run.backend.servers.removeAt(3))
        run.start().toHome()
        run.clickText("Germany")
        run.waitForText("Netherlands")
        val texts = run.texts()
        assertTrue(texts.toString(), texts.indexOf("Netherlands") < texts.indexOf(string(R.string.hotspot_premium_servers)))
    }
}
