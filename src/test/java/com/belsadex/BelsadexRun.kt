package com.belsadex

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import api.ApiManager
import backend.BackendServer
import com.belsadex.presentation.auth.activity.view.AuthActivity
import com.belsadex.presentation.home.home.view.HomeFragment
import com.belsadex.presentation.main.view.MainActivity
import com.belsadex.presentation.splash.view.SplashActivity
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import di.AppComponent
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import preferences.AppPreferences as ProgramPreferences
import repository.RepositoryManager
import java.io.File
import java.time.Duration

/**
 * The older program run from its launcher, as a user runs it: com.belsadex.VpnApplication (the test
 * class's @Config(application = VpnApplication::class)) and SplashActivity, with the backend stand-in
 * as its API (the program's own base-URL setting); [toHome] accepts the consent and opens MainActivity
 * with Home. Activities the program starts later are followed with [follow]. Its screens are Android
 * views: texts are the shown TextViews', clicks go to the shown views, as a user sees them.
 */
class BelsadexRun(val backend: BackendServer = BackendServer().start()) {
    val context: Context = ApplicationProvider.getApplicationContext()
    val preferences = context.getSharedPreferences("belsadex_preferences", Context.MODE_PRIVATE)
    lateinit var splash: ActivityController<SplashActivity>
    lateinit var main: ActivityController<MainActivity>
    /** The activity on top (the last one started and followed). */
    lateinit var top: Activity
        private set
    private var over: ActivityController<out Activity>? = null

    /** Starts the launcher activity with the API at the stand-in. */
    fun start(): BelsadexRun {
        preferences.edit().putString(ApiManager.KEY_BASE_URL, backend.baseUrl).commit()
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        top = splash.get()
        return this
    }

    /** Accepts the consent, follows the activity the splash started (the main screen) and waits for Home. */
    fun toHome(): BelsadexRun {
        clickId(R.id.buttonContinueConsent)
        val intent = waitUntil("the main screen started") { shadowOf(splash.get()).nextStartedActivity }
        if (intent.component?.className != MainActivity::class.java.name) fail("the splash started $intent")
        // The splash finished itself when it routed on: the system destroys it
        splash.pause().stop().destroy()
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        top = main.get()
        waitForScreen(HomeFragment::class.java)
        waitForText(context.getString(R.string.home_button_connect))
        // The splash may route to the main screen more than once; the one started is the one above
        while (shadowOf(main.get()).nextStartedActivity != null) continue
        return this
    }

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

    /** On the sign-in screen just opened, [email] signs in with its stand-in password; the main screen comes back. */
    fun signIn(email: String) {
        follow(AuthActivity::class.java)
        type(context.getString(R.string.auth_screen_view_e_mail_hint), email)
        clickText(context.getString(R.string.auth_button_continue))
        type(context.getString(R.string.auth_screen_view_et_password_hint), backend.passwordOf(email)!!)
        clickText(context.getString(R.string.auth_button_sign_in))
        waitUntil("the signed-in session") { top.isFinishing.takeIf { it } }
        backToMain()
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

    fun stop() {
        if (::main.isInitialized) main.pause().stop().destroy()
        if (::splash.isInitialized && !splash.get().isDestroyed) splash.pause().stop().destroy()
        backend.stop()
        // The sandbox outlives the test's application: drop the singletons the program keeps
        // for the life of its process (Picasso refuses a second one).
        AppComponent.release()
        for ((type, field) in listOf(
            Picasso::class.java to "singleton",
            ProgramPreferences::class.java to "sInstance",
            RepositoryManager::class.java to "sCurrent",
        )) type.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
    }

    /**
     * Runs the main thread, as the device would, for [millis], and draws a frame of the top activity
     * (views that animate by scrolling, such as the drawer, move as they are drawn).
     */
    fun idle(millis: Long = 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        val root = top.window.decorView
        if (root.width > 0 && root.height > 0) {
            root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
        }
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

    /** The root views shown: the open dialogs' windows first, then the top activity's. */
    fun roots(): List<View> {
        val dialogs = mutableListOf<Dialog>()
        fun collect(fm: FragmentManager) {
            for (f in fm.fragments) {
                if (f is DialogFragment && f.isAdded) f.dialog?.let { dialogs += it }
                if (f.isAdded) collect(f.childFragmentManager)
            }
        }
        (top as? FragmentActivity)?.let { collect(it.supportFragmentManager) }
        ShadowDialog.getLatestDialog()?.let { dialogs += it }
        return dialogs.distinct().filter(Dialog::isShowing).mapNotNull { it.window?.decorView } + top.window.decorView
    }

    /** [view] and its descendants that are shown. */
    fun shown(view: View): Sequence<View> = sequence {
        if (view.visibility != View.VISIBLE) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(shown(view.getChildAt(i)))
    }

    fun shownViews(): List<View> = roots().flatMap { shown(it).toList() }

    /** The texts on screen (the open dialogs' first). */
    fun texts(): List<String> = shownViews().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    fun findText(text: String): TextView? = shownViews().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    /** Runs the main thread until a view with the text [text] shows. */
    fun waitForText(text: String): TextView = waitUntil("text \"$text\"") { findText(text) }

    /** Clicks the view that shows [text], or its nearest clickable ancestor. */
    fun clickText(text: String) {
        var v: View? = waitForText(text)
        while (v != null && !v.isClickable) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    /** Runs the main thread until a view with the id [id] shows, then clicks it. */
    fun clickId(id: Int) {
        waitUntil("view ${context.resources.getResourceEntryName(id)}") { shownViews().firstOrNull { it.id == id } }.performClick()
        idle()
    }

    /** Types [text] into the field whose hint is [hint]. */
    fun type(hint: String, text: String) {
        val field = waitUntil("field \"$hint\"") {
            shownViews().filterIsInstance<EditText>().firstOrNull { it.hint?.toString() == hint || hintOfLayout(it) == hint }
        }
        field.setText(text)
        idle()
    }

    private fun hintOfLayout(field: EditText): String? {
        var parent = field.parent
        while (parent != null && parent !is TextInputLayout) parent = parent.parent
        return (parent as? TextInputLayout)?.hint?.toString()
    }

    /** Taps the navigation icon of the top screen's toolbar (the drawer, or back). */
    fun clickToolbarNavigation() {
        val toolbar = shownViews().filterIsInstance<Toolbar>().first()
        shown(toolbar).filterIsInstance<ImageButton>().first { it.drawable == toolbar.navigationIcon }.performClick()
        idle()
    }

    /** Home's menu button opens the drawer, whose item [title] is tapped. */
    fun clickDrawerItem(title: String) {
        clickToolbarNavigation()
        val drawer = top.findViewById<View>(R.id.main_container)!!.parent as DrawerLayout
        waitUntil("the open drawer") { drawer.isDrawerOpen(GravityCompat.START).takeIf { it } }
        clickText(title)
    }

    /** Taps the top screen's toolbar action titled [title] (shown as its icon). */
    fun clickAction(title: String) {
        waitUntil("action \"$title\"") {
            shownViews().filterIsInstance<ActionMenuItemView>().firstOrNull { it.itemData?.title?.toString() == title }
        }.performClick()
        idle()
    }

    /** Runs the main thread until the screen in the main frame is a [type]. */
    fun <F : Fragment> waitForScreen(type: Class<F>): F = waitUntil("screen ${type.simpleName}") {
        main.get().supportFragmentManager.findFragmentById(R.id.main_container)?.takeIf { type.isInstance(it) }?.let(type::cast)
    }

    /** Prints the screen's texts and writes it to target/[name].png. */
    fun show(name: String) {
        println("== $name\n" + texts().joinToString("\n") { "  $it" })
        val window = top.window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in roots().reversed()) root.draw(canvas)
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
