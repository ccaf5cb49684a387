/*
 * Checks the menu's link builders and the user preference store under Robolectric. The contact
 * page URL follows the region of the app locale set by the config qualifier. The subscription help
 * URL takes its language from the JVM default locale and appends the e-mail as an encoded query
 * only when one is given. A null config gives no manage-subscription URL. Preferences written
 * through one store are published by its flow and read back by a new store over the same
 * SharedPreferences.
 */
package app.session

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.preferences.UserPreferences
import app.preferences.UserPreferencesStore
import app.prefs.AppPreferences
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MenuLinksTest {

    @Test
    @Config(qualifiers = "ru-rRU")
    fun theContactPageFollowsTheRegionOfTheAppLocale() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // With the ru-rRU qualifier, the expected URL uses the mirror host and has no language
        // segment in the path.
        assertEquals("https://mirror-site.example/contact-us/", getRegionUrl(context))
    }

    @Test
    @Config(qualifiers = "de-rDE")
    fun otherRegionsGetTheSupportHostInTheirSiteLanguage() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("https://support.example/de/contact-us/", getRegionUrl(context))
    }

    @Test
    fun theSubscriptionHelpPageCarriesTheEncodedEmail() {
        // The expected de segment comes from the default locale set here, not from a qualifier.
        // The old default is restored in finally so later tests in the same JVM keep their locale.
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            // The plus sign and the at sign are percent-encoded in the email parameter.
            assertEquals(
                "https://account.main-site.example/de/order?email=a%2Bb%40mail.example",
                createSubsHelpUrl("a+b@mail.example")
            )
            // An empty e-mail drops the query entirely instead of leaving an empty email
            // parameter.
            assertEquals("https://account.main-site.example/de/order", createSubsHelpUrl(""))
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun noConfigGivesNoManageSubscriptionPage() {
        assertNull(createManageSubscriptionUrl(null))
    }

    @Test
    fun userPreferencesAreStoredAndPublished() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A SharedPreferences file named for this test keeps its writes away from other tests.
        val prefs = AppPreferences(context.getSharedPreferences("menu-links-test", Context.MODE_PRIVATE))
        val store = UserPreferencesStore(prefs)
        // With nothing stored yet, both flags read as false.
        assertEquals(UserPreferences(showDebugUi = false, lastUpdated = false), store.flow().first())

        store.update(UserPreferences(showDebugUi = true, lastUpdated = true))
        assertEquals(UserPreferences(showDebugUi = true, lastUpdated = true), store.flow().first())
        // A new store reads what the first one wrote.
        assertEquals(UserPreferences(showDebugUi = true, lastUpdated = true), UserPreferencesStore(prefs).flow().first())
    }
}
