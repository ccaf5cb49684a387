package events

import com.belsadex.features.base.viewmodel.Event

/**
 * Pay on the web: [url] is the shop's order page as a format (the site, the account's e-mail and
 * its access parameter), [finishUrl] the page the shop opens when paid.
 */
class OfferEvent(
    val url: String,
    val finishUrl: String,
    val accountEmail: String,
    val accountPassword: String,
) : Event {
    /** The order page's format (the screen fills in the site, e-mail and access). */
    val urlFormat: String get() = url

    /** The page that ends the payment. */
    val redirect: String get() = finishUrl
}
