package app.session

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.ConfigurationCompat
import app.viewmodel.main.ToIntentCommand
import com.brivofen.viewmodel.NavigationCommand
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
