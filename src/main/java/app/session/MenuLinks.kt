package app.session

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.ConfigurationCompat
import app.provider.AppUtils.Companion.getSupportedLocale
import app.provider.DomainUrls
import app.viewmodel.main.ToIntentCommand
import app.vpn.VpnGlobalConfig
import com.brivofen.viewmodel.NavigationCommand
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale

/** The first locale of the app's configuration; null when the configuration lists none. */
internal fun Context.getCurrentLocale(): Locale? =
    ConfigurationCompat.getLocales(resources.configuration)[0]

/** The mailto: address that opens the mail app for [email]; null for a blank address. */
internal fun createOpenEmailApp(email: String): String? =
    if (email.isBlank()) null else "mailto:$email"

/**
 * The command that opens [uri] outside the app: a mailto: address in the mail app, anything else
 * in the app that views it (the browser for a web page).
 */
internal fun OpenWebFlow(uri: String): NavigationCommand {
    val action = if (uri.startsWith("mailto:")) Intent.ACTION_SENDTO else Intent.ACTION_VIEW
    return ToIntentCommand(Intent(action, Uri.parse(uri)))
}

/**
 * The web account page where a web (non-store) subscription is managed, picked by the country of
 * the stored VPN config's geolocation: the regional host for "sa", the mirror domain for "ru", the
 * main host in the country's site language otherwise. Null without a config or geolocation.
 */
internal fun createManageSubscriptionUrl(config: VpnGlobalConfig?): String? {
    val isoCode = config?.geolocation?.isoCode?.lowercase(Locale.ROOT) ?: return null
    if (isoCode.isBlank()) return null
    return when (isoCode) {
        "sa" -> "https://account.regionapp.example/"
        "ru" -> "https://account.${DomainUrls.getBaseDomain()}/"
        else -> "https://account.mainapp.example/${getSupportedLocale(isoCode)}/"
    }
}

/**
 * The contact-us page for the region of the app's current locale, on the same hosts as the FAQ's
 * contact link. Null when the locale names no region.
 */
internal fun getRegionUrl(context: Context): String? {
    val region = context.getCurrentLocale()?.country?.lowercase(Locale.ROOT)
    if (region.isNullOrBlank()) return null
    return when (region) {
        "sa" -> "https://regional.example/contact-us/"
        "ru" -> "https://${DomainUrls.getBaseDomain()}/contact-us/"
        else -> "https://support.example/${getSupportedLocale(region)}/contact-us/"
    }
}

/**
 * The web order page (for the device language) where a subscription bought outside the stores is
 * looked after, with the account's [email] as the "email" query when there is one. Null when the
 * device has no language.
 */
internal fun createSubsHelpUrl(email: String): String? {
    val language = Locale.getDefault().language
    if (language.isNullOrBlank()) return null
    val query = if (email.isEmpty()) "" else "?email=" + URLEncoder.encode(email, StandardCharsets.UTF_8.toString())
    return "https://" + DomainUrls.getOrderUrl(language) + query
}
