package com.belsadex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.belsadex.presentation.main.view.MainActivity
import com.belsadex.presentation.splash.view.SplashActivity
import com.squareup.picasso.Picasso
import di.AppComponent
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * The older program run from its launcher, as a user runs it: com.belsadex.VpnApplication and
 * SplashActivity, with the backend stand-in as its API (its own base-URL setting,
 * "KEY_API_BASE_URL"). The test class needs @Config(application = com.belsadex.VpnApplication::class).
 * Its screens are Android views: texts are the shown TextViews', clicks go to the shown views.
 */
class BelsadexRun(val backend: BackendServer = BackendServer().start()) {
    val context: Context = ApplicationProvider.getApplicationContext()
    lateinit var splash: ActivityController<SplashActivity>
    var main: ActivityController<MainActivity>? = null

    /** The activity in front: the main screen once it opened, else the splash. */
    val activity: AppCompatActivity get() = main?.get() ?: splash.get()

    /** Starts the launcher activity with the API at the stand-in. */
    fun start(): BelsadexRun {
        context.getSharedPreferences("belsadex_preferences", Context.MODE_PRIVATE).edit()
            .putString("KEY_API_BASE_URL", backend.baseUrl).commit()
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        return this
    }

    /** Follows the activity the splash started (the main screen) and runs it. */
    fun toMain(): BelsadexRun {
        val intent = waitUntil("the main screen started") { shadowOf(splash.get()).nextStartedActivity }
        if (intent.component?.className != MainActivity::class.java.name) fail("the splash started $intent")
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return this
    }

    fun stop() {
        main?.let { it.pause().stop().destroy() }
        if (::splash.isInitialized && !splash.get().isDestroyed) splash.pause().stop().destroy()
        backend.stop()
        AppComponent.release()
        // Picasso keeps one singleton per process; the next start sets it again.
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Runs the main thread, as the device would, for [millis], and draws a frame of the activity
     * (views that animate by scrolling, such as the drawer, move as they are drawn).
     */
    fun idle(millis: Long = 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        val root = (main ?: splash).get().window.decorView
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

    /** The root views shown: the activity's window and its dialogs' windows. */
    fun roots(): List<View> {
        val dialogs = mutableListOf<View>()
        fun collect(fm: FragmentManager) {
            for (f in fm.fragments) {
                if (f is DialogFragment && f.isAdded) f.dialog?.window?.decorView?.let { dialogs += it }
                if (f.isAdded) collect(f.childFragmentManager)
            }
        }
        collect(activity.supportFragmentManager)
        return listOf(activity.window.decorView) + dialogs
    }

    private fun views(view: View): Sequence<View> = sequence {
        if (view.visibility != View.VISIBLE) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    fun shownViews(): List<View> = roots().flatMap { views(it).toList() }

    fun texts(): List<String> = shownViews().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    /** Runs the main thread until a view with the text [text] shows. */
    fun waitForText(text: String): TextView = waitUntil("text \"$text\"") {
        shownViews().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }
    }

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

    /** Runs the main thread until the screen in the main frame is a [type]. */
    fun <F : Fragment> waitForScreen(type: Class<F>): F = waitUntil("screen ${type.simpleName}") {
        main?.get()?.supportFragmentManager?.findFragmentById(R.id.main_container)?.takeIf { type.isInstance(it) }?.let(type::cast)
    }

    /** Prints the screen's texts and writes it to target/[name].png. */
    fun show(name: String) {
        println("== $name\n" + texts().joinToString("\n") { "  $it" })
        val roots = roots()
        val bitmap = Bitmap.createBitmap(roots[0].width, roots[0].height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in roots) root.draw(canvas)
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
