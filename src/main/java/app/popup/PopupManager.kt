/*
 * Picks at most one localized popup per call: findPopup reads the user's country from the
 * geolocation flow, fetches popups under a timeout through PopupFetchCoroutine, checks the first
 * popup against rules chosen by the requested popup type's ordinal, then returns its Russian or
 * English translation. The fetched flag is shared state, so after one fetch completes in time,
 * every later call on this instance returns null at once. Fetch failures, a missing country and a
 * rejected popup all return null instead of throwing.
 */
package app.popup

import app.geo2.CountryCode
import app.geolocation.GeolocationRepository
import app.popup2.DisplayType
import app.popup2.Popup
import app.popup2.PopupCategory
import app.popup2.PopupType
import app.popup2.Translation
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Orchestrates popup fetching, targeting (country/audience), frequency capping, and locale selection.
 * It queries the storage API for popups, applies rules to decide whether to show the selected one,
 * and returns the appropriate localized popup text for the user.
 */
class PopupManager(
    val client: GeolocationRepository,
    val storage: PopupStorage,
) {
    /**
     * Set only after a fetch returns within the timeout; a timed-out or failed fetch leaves it
     * false, so a later call can try again.
     */
    val fetched = AtomicBoolean(false)

    private fun trace() {
        PopupManager::class.simpleName
    }

    suspend fun findPopup(
        premium: Boolean,
        popupType: PopupType,
        overridePremium: Boolean,
        scenarioPremium: Boolean?,
    ): Translation? {
        if (fetched.get()) {
            trace()
            return null
        }

        trace()
        // Only the first value of the location flow is used; an empty flow or a missing ISO code
        // ends the call with null.
        val location = client.createLocalStore().firstOrNull()
        val country = location?.isoCode
        if (country == null) {
            trace()
            return null
        }

        trace()

        trace()
        val popups = try {
            // The fetch gets 5000 ms, and the cast runs inside the try, so a result that is not a
            // List ends in the generic Exception branch and yields an empty list.
            withTimeout(5000L) {
                PopupFetchCoroutine(this@PopupManager, overridePremium, scenarioPremium).invoke() as List<Popup>
            }.also {
                fetched.getAndSet(true)
                it.size
                trace()
            }
        } catch (e: TimeoutCancellationException) {
            e.message
            trace()
            emptyList()
        } catch (e: CancellationException) {
            e.message
            trace()
            emptyList()
        } catch (e: Exception) {
            e.message
            trace()
            e.printStackTrace()
            emptyList()
        }
        popups.size
        trace()

        // Only the first fetched popup is considered; an empty list, whether from a failure or an
        // empty response, returns null.
        val popup = popups.firstOrNull()
        if (popup == null) {
            trace()
            return null
        }

        val popupId = popup.id
        trace()
        val prefs = storage.api.source.localStore.prefs
        // The stored popup id feeds the once-only display check below; a null read becomes the
        // default value.
        val shownPopupId = prefs.getString("PopupFeatureApi.KEY_POPUP_ID", "") ?: ""

        // Ordinal 1 accepts only a BLOCKER popup for the user's country; ordinal 0 also checks the
        // premium category and display frequency; any other ordinal throws. Countries are compared
        // case-insensitively, and a popup country of "DF" matches every user, so a user "de"
        // passes with popup country "DE" or "df".
        val allowedToShow: Boolean = when (popupType.ordinal) {
            1 -> {
                popup.popupType == PopupType.BLOCKER &&
                        (country.uppercase(Locale.ROOT) == popup.country.uppercase(Locale.ROOT) ||
                                popup.country.uppercase(Locale.ROOT) == "DF")
            }
            // Example: premium = true with a FREE popup fails. ONCE passes only while the stored
            // id differs from this popup's id, whereas MANY always passes.
            0 -> {
                (popup.type == PopupCategory.ALL ||
                        (popup.type == PopupCategory.FREE && !premium) ||
                        (popup.type == PopupCategory.PREMIUM && premium)) &&
                        (popup.displayType == DisplayType.MANY || (popup.displayType == DisplayType.ONCE && shownPopupId != popupId)) &&
                        popup.popupType == PopupType.DEFAULT &&
                        (country.uppercase(Locale.ROOT) == popup.country.uppercase(Locale.ROOT) ||
                                popup.country.uppercase(Locale.ROOT) == "DF")
            }
            else -> throw NoWhenBranchMatchedException()
        }

        trace()
        if (!allowedToShow) {
            trace()
            return null
        }

        storage.api.source.localStore.putString(popupId, "PopupFeatureApi.KEY_POPUP_ID")

        trace()
        val language = Locale.getDefault().language.equals(CountryCode.Russia.code, true)
        // The Russian translation is used when equals reports a match with Russia's code; otherwise the
        // English one is used.
        return if (language) {
            trace()
            popup.ru
        } else {
            trace()
            popup.en
        }.also {
            trace()
        }
    }
}
