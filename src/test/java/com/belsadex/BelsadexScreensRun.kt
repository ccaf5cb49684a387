package com.belsadex

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import api.ApiManager
import preferences.AppPreferences as ProgramPreferences
import backend.BackendServer
import com.belsadex.presentation.main.view.MainActivity
import com.belsadex.presentation.splash.view.SplashActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The older program run from its launcher, for the screens of its features (store, sign in, VPN
 * permission; BelsadexRun is the start's and the drawer's): com.belsadex.VpnApplication (the test class's
 * @Config(application = VpnApplication::class)), SplashActivity, its consent, then MainActivity
 * with Home; the program's own API base-URL setting points at the backend stand-in. Activities
 * the program starts are followed with [follow]; views are found by their text, as a user sees them.
 */
class BelsadexScreensRun(val backend: BackendServer = BackendServer().start()) {
    val context: Context = ApplicationProvider.getApplicationContext()
    val preferences = context.getSharedPreferences("belsadex_preferences", Context.MODE_PRIVATE)
    lateinit var main: ActivityController<MainActivity>
    /** The activity on top (the last one started and followed). */
    lateinit var top: Activity

    fun start(): BelsadexScreensRun {
        preferences.edit().putString(ApiManager.KEY_BASE_URL, backend.baseUrl).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        top = splash.get()
        clickText(context.getString(R.string.consent_continue))
        val next = waitUntil("the main screen's start") { shadowOf(splash.get()).nextStartedActivity }
        // The splash finished itself when it routed on: the system destroys it
        splash.pause().stop().destroy()
        main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        top = main.get()
        waitForText(context.getString(R.string.home_button_connect))
        // The splash may route to the main screen more than once; the one started is the one above
        while (shadowOf(main.get()).nextStartedActivity != null) continue
        return this
    }

    private var over: ActivityController<out Activity>? = null

    /**
     * Builds the activity the main screen started last (as the system would: the main screen
     * pauses and stops under it) and makes it the top one.
     */
    fun <T : Activity> follow(type: Class<T>): ActivityController<T> {
        // Other activities started before (the main screen brought to the front again, a screen
        // already followed) are passed over
        val started = waitUntil("a started ${type.simpleName}") {
            generateSequence { shadowOf(main.get()).nextStartedActivityForResult?.intent ?: shadowOf(main.get()).nextStartedActivity }
                .firstOrNull { it.component?.className == type.name }
        }
        main.pause().stop()
        val controller = Robolectric.buildActivity(type, started).setup()
        over = controller
        top = controller.get()
        return controller
    }

    /** The activity over the main screen has finished: it goes and the main screen comes back. */
    fun backToMain() {
        val controller = over ?: return
        if (!controller.get().isFinishing) fail("${controller.get().javaClass.simpleName} is still open")
        controller.pause().stop().destroy()
        over = null
        main.restart().start().resume()
        top = main.get()
        idle()
    }

    fun idle(millis: Long = 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** Runs the main thread until [found] gives a value (30 s at most). */
    fun <T> waitUntil(what: String, found: () -> T?): T {
        repeat(600) {
            idle()
            found()?.let { return it }
            Thread.sleep(50)
        }
        fail("no $what; the screen shows ${texts()}")
        throw IllegalStateException()
    }

    /** The open dialog's window, else the top activity's. */
    private fun roots(): List<View> = listOfNotNull(
        ShadowDialog.getLatestDialog()?.takeIf(Dialog::isShowing)?.window?.decorView,
        top.window.decorView,
    )

    private fun shown(view: View): Sequence<View> = sequence {
        if (view.visibility != View.VISIBLE) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(shown(view.getChildAt(i)))
    }

    /** The texts on screen (the open dialog's first). */
    fun texts(): List<String> = roots().flatMap { root ->
        shown(root).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }.toList()
    }

    fun findText(text: String): TextView? =
        roots().firstNotNullOfOrNull { root -> shown(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text } }

    fun waitForText(text: String): TextView = waitUntil("text \"$text\"") { findText(text) }

    /** Taps the view showing [text] (or its nearest clickable ancestor). */
    fun clickText(text: String) {
        var view: View? = waitForText(text)
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        idle()
    }

    /** Types [text] into the field whose hint is [hint]. */
    fun type(hint: String, text: String) {
        val field = waitUntil("field \"$hint\"") {
            roots().firstNotNullOfOrNull { root ->
                shown(root).filterIsInstance<EditText>().firstOrNull { it.hint?.toString() == hint || hintOfLayout(it) == hint }
            }
        }
        field.setText(text)
        idle()
    }

    private fun hintOfLayout(field: EditText): String? {
        var parent = field.parent
        while (parent != null && parent !is com.google.android.material.textfield.TextInputLayout) parent = parent.parent
        return (parent as? com.google.android.material.textfield.TextInputLayout)?.hint?.toString()
    }

    /** Taps the navigation icon of the top screen's toolbar (the drawer, or back). */
    fun clickToolbarNavigation() {
        val toolbar = roots().firstNotNullOf { root -> shown(root).filterIsInstance<Toolbar>().firstOrNull() }
        val button = shown(toolbar).filterIsInstance<ImageButton>().first { it.drawable == toolbar.navigationIcon }
        button.performClick()
        idle()
    }

    /** Taps the top screen's toolbar action titled [title] (shown as its icon). */
    fun clickAction(title: String) {
        val item = waitUntil("action \"$title\"") {
            roots().firstNotNullOfOrNull { root ->
                shown(root).filterIsInstance<ActionMenuItemView>().firstOrNull { it.itemData?.title?.toString() == title }
            }
        }
        item.performClick()
        idle()
    }

    fun stop() {
        if (::main.isInitialized) main.pause().stop().destroy()
        backend.stop()
        // The sandbox outlives the test's application: drop the singletons the program keeps
        // for the life of its process (Picasso refuses a second one).
        di.AppComponent.release()
        for ((type, field) in listOf(
            com.squareup.picasso.Picasso::class.java to "singleton",
            ProgramPreferences::class.java to "sInstance",
            repository.RepositoryManager::class.java to "sCurrent",
        )) type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }
}
