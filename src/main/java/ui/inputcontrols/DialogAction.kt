/*
 * Packs several UI side effects into one reusable no-argument function object. Each constructor
 * stores three untyped slots plus a kind code, and invoke casts the slots back to the types that
 * kind needs. The kinds cover hiding a bottom sheet, stopping a banner lifecycle, an account email
 * prompt, WebView back handling, lifecycle-gated callbacks, opening and closing an SQLite
 * database, clipboard copy and sharing a log file. A slot of the wrong type fails with
 * ClassCastException only when invoked, not when constructed.
 */
package ui.inputcontrols

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.Toast

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.sqlite.SQLiteDriver

import java.io.File
import java.util.Locale

import app.compose.layout.BannerLifecycleObserver
import app.compose.layout.BannerLifecycleState
import app.session.AccountUiEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging.LogCategory
import web.view.BackPressed
import web.view.WebViewEvent
import web.view.WebViewViewModel

/**
 * Zero-argument action whose behaviour is chosen by [kind]; the meaning of
 * [first], [second] and [third] depends on that kind.
 */
class DialogAction : () -> Unit {
    /**
     * The values 0 to 6 select the branches below; any other value selects log sharing.
     */
    val kind: Int
    val first: Any?
    val third: Any?
    val second: Any?

    constructor(user: AccountUiEntity?, onDismiss: () -> Unit, onEmailClick: (String) -> Unit) {
        this.kind = 2
        this.first = user
        this.third = onDismiss
        this.second = onEmailClick
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val sheetState = second as SheetState
                val onHidden = third as () -> Unit
                (first as CoroutineScope).launch {
                    sheetState.hide()
                    onHidden()
                }
                return
            }
            1 -> {
                val state = first as BannerLifecycleState
                val onStopped = second as () -> Unit
                // The job is cancelled and launched is cleared before the observer is removed.
                // onStopped fires only if the banner had launched, so a repeat call calls nothing.
                state.job?.cancel()
                if (state.launched) {
                    onStopped()
                }
                state.launched = false
                state.lifecycleOwner.lifecycle.removeObserver(third as BannerLifecycleObserver)
                return
            }
            2 -> {
                // Known-store accounts are dismissed. A null user or any other account gets the
                // email callback, with an empty string when there is no email.
                val user = first as AccountUiEntity?
                if (user != null && user.isKnownStore) {
                    (third as () -> Unit).invoke()
                } else {
                    val email = user?.email ?: ""
                    (second as (String) -> Unit).invoke(email)
                }
                return
            }
            3 -> {
                val webView = first as WebView
                val canGoBack = webView.canGoBack()
                val event = BackPressed
                val onEvent = third as (WebViewEvent) -> Unit
                // On a page whose URL contains checkout.stripe.com, the back event goes to the
                // handler instead of navigating the WebView back, as it also does when there is no
                // history.
                if (canGoBack) {
                    val url = (second as WebViewViewModel).currentUrl
                    if (url != null && url.contains("checkout.stripe.com", false)) {
                        onEvent(event)
                    } else {
                        webView.goBack()
                    }
                } else {
                    onEvent(event)
                }
                return
            }
            4 -> {
                val block = third as () -> Unit
                // The block runs only if the owner's current state is at least the given one; for
                // example, RESUMED passes a STARTED check. Otherwise the call is dropped, not
                // deferred.
                if ((first as LifecycleOwner).lifecycle.currentState.isAtLeast(second as Lifecycle.State)) {
                    block()
                }
                return
            }
            5 -> {
                val wrapper = second as SQLiteDriver
                val name = third as String
                wrapper.open(name).close()
                return
            }
            6 -> {
                val text = AnnotatedString(second as String)
                (first as ClipboardManager).setText(text)
                Toast.makeText(third as Context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
                return
            }
            else -> {
                val activity = first as Activity?
                if (activity != null) {
                    val logs = second as Map<LogCategory, List<*>>
                    val category = third as LogCategory
                    val lines = logs[category]
                    if (lines != null && !lines.isEmpty()) {
                        try {
                            val suffix = category.name.lowercase(Locale.ROOT)
                            // createTempFile adds random characters between prefix and suffix, so
                            // each share writes a new file in the cache directory, named from the
                            // lowercased category.
                            val file = File.createTempFile("logs_" + suffix, ".txt", activity.cacheDir)
                            file.writeText(lines.joinToString("\n"), Charsets.UTF_8)
                            // FileProvider throws if no provider with the authority packageName +
                            // .fileprovider covers the cache directory. The catch below then only
                            // prints the trace.
                            val uriForFile = FileProvider.getUriForFile(
                                activity,
                                activity.packageName + ".fileprovider",
                                file
                            )
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "text/plain"
                            intent.putExtra(Intent.EXTRA_STREAM, uriForFile)
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            activity.startActivity(Intent.createChooser(intent, "Share " + category.name + " logs..."))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                return
            }
        }
    }
}
