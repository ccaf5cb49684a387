package com.brivofen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.firebase.provider.FirebaseInitProvider
import locator.ServiceLocator
import org.junit.Assert.fail
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/**
 * The program run from its launcher, as a user runs it: VpnApplication and MainActivity, with the
 * backend stand-in as the API domain (the debug panel's "UrlProvider.KEY_URL" setting). The test
 * class needs @Config(application = VpnApplication::class).
 */
class ProgramRun(val backend: BackendServer = BackendServer().start()) {
    val context: Context = ApplicationProvider.getApplicationContext()
    lateinit var activity: ActivityController<MainActivity>

    /** Crashlytics ends the process on an uncaught exception; the run keeps them and [stop] throws the first. */
    private val uncaught = java.util.Collections.synchronizedList(ArrayList<Throwable>())

    /** Starts the launcher activity; [intent] is what launches it (the launcher's by default). */
    fun start(intent: android.content.Intent? = null): ProgramRun {
        context.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE).edit()
            .putString("UrlProvider.KEY_URL", backend.baseUrl).commit()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.brivofen.firebaseinitprovider")
        // Firebase Sessions can't bind its service under Robolectric; its thread's failure is not the program's.
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            if (e.stackTrace.none { it.className.startsWith("com.google.firebase.sessions") }) uncaught.add(e)
        }
        activity = (if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)).setup()
        return this
    }

    /** Closes the launcher activity and opens it again, as a user reopens the program (the settings stay as they are). */
    fun restart(): ProgramRun {
        activity.pause().stop().destroy()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        return this
    }

    /** From a first start: accepts the policy consent and waits for Home. */
    fun toHome(): ProgramRun {
        click("id_consent_agree_button")
        waitFor("id_home_view_label_status")
        return this
    }

    fun stop() {
        activity.pause().stop().destroy()
        backend.stop()
        stopKoin()
        ServiceLocator.instances.clear()
        uncaught.firstOrNull()?.let { throw it }
    }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    fun nodes(): List<SemanticsNode> =
        composeRoot(activity.get().window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()

    fun node(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    fun texts(): List<String> = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** Runs the main thread, as the device would, for [millis]. */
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
        fail("no $what; the screen shows ${nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }} ${texts()}")
        throw IllegalStateException()
    }

    /** Runs the main thread until a node tagged [tag] shows. */
    fun waitFor(tag: String): SemanticsNode = waitUntil(tag) { node(tag) }

    /** Runs the main thread until a node with the text [text] shows. */
    fun waitForText(text: String): SemanticsNode = waitUntil("text \"$text\"") {
        nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    }

    /** Clicks the node tagged [tag] once it shows. */
    fun click(tag: String) {
        waitFor(tag).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Clicks the clickable node that holds the text [text], or whose ancestor is clickable. */
    fun clickText(text: String) {
        var n: SemanticsNode? = waitForText(text)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** The nodes of every window shown: the activity's and those of its dialogs and bottom sheets. */
    fun nodesOfAllWindows(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        return views.filterIsInstance<View>().flatMap { view ->
            composeRoot(view)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()
        }
    }

    /** Clicks the node tagged [tag] in any window (a dialog or bottom sheet) once it shows. */
    fun clickInAnyWindow(tag: String) {
        waitUntil(tag) { nodesOfAllWindows().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types [value] into the text field labelled [label], as a user replaces its text. */
    fun type(label: String, value: String) {
        var n: SemanticsNode? = waitForText(label)
        while (n != null && n.config.getOrNull(SemanticsActions.SetText) == null) n = n.parent
        n!!.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value))
        idle()
    }

    /** Prints the screen's texts and writes it to target/[name].png. */
    fun show(name: String) {
        println("== $name\n" + texts().joinToString("\n") { "  $it" })
        val root = activity.get().window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
