package app.home

import app.R
import app.geo.CountryCodes
import app.geo2.Geolocation
import app.faq.FacebookUrl
import app.social.SocialState
import app.faq.TelegramUrl
import app.faq.YouTubeUrl
import kotlinx.collections.immutable.persistentListOf

/**
 * kind selects the transform: 0 stores country in the ViewState domain, any other value builds
 * SocialState links. The event must match that type or the cast throws ClassCastException.
 */
class UiStateMapper(
    private val country: Geolocation?,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        when (kind) {
            0 -> {
                val state = event as ViewState
                return state.copy(domain = state.domain.copy(geolocation = country))
            }
            else -> {
                val state = event as SocialState
                // Users located in Russia get their own set of social links
                val data = if (country != null && country.isoCode.equals(CountryCodes.Russia.code, ignoreCase = true)) {
                    persistentListOf(YouTubeUrl(), TelegramUrl(R.string.item_telegram_ru))
                } else {
                    // A null country also lands here, so an unknown location gets the Facebook and
                    // default Telegram links.
                    persistentListOf(FacebookUrl(), TelegramUrl(R.string.item_telegram))
                }
                return state.copy(availableSocialNetworks = data)
            }
        }
    }
}
