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

    /** The root views of the windows on the screen: the activity's, then sheets, dialogs and popups. */
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        val root = activity.get().window.decorView
        return listOf(root) + synchronized(global) { views.filterIsInstance<View>() }.filter { it !== root && it.isAttachedToWindow }
    }

    fun nodes(): List<SemanticsNode> = windows().flatMap { window ->
        composeRoot(window)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()
    }

    fun node(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    fun texts(): List<String> = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /** Runs the main thread, as the device would, for [millis]. */
    fun idle(millis: Long = 50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        frame()
    }

    /**
     * Draws the window as the device's frame does: Robolectric's frames draw nothing, and Compose
     * lays out what it only invalidated (as content subcomposed in a Scaffold) when it is drawn.
     */
    fun frame() {
        if (!::activity.isInitialized) return
        for (root in windows()) if (root.width > 0 && root.height > 0) {
            android.graphics.Picture().apply { root.draw(beginRecording(root.width, root.height)); endRecording() }
        }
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

    /** The text fields on the screen, in their order. */
    fun fields(): List<SemanticsNode> = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    /** Types [text] into [field] (replacing its text), as the keyboard does. */
    fun type(field: SemanticsNode, text: String) {
        field.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        idle()
    }

    /** Types [text] into the field tagged [tag] once it shows. */
    fun type(tag: String, text: String) = type(waitUntil("field $tag") {
        fields().firstOrNull { f -> generateSequence(f) { it.parent }.any { it.config.getOrNull(SemanticsProperties.TestTag) == tag } }
    }, text)

    /** Answers the system's VPN consent dialog that the program opened, as the user does. */
    fun answerVpnConsent(granted: Boolean) {
        val shadow = shadowOf(activity.get())
        val request = waitUntil("the VPN consent dialog") { shadow.nextStartedActivityForResult }
        if (granted) org.robolectric.shadows.ShadowVpnService.setPrepareResult(null)
        shadow.receiveResult(request.intent, if (granted) android.app.Activity.RESULT_OK else android.app.Activity.RESULT_CANCELED, null)
        idle()
    }

    /**
     * Runs the services that the program started since the last call and that the manifest declares
     * (the tunnel engines'), as the system does: Robolectric only records them. True when one ran.
     */
    fun runStartedServices(): Boolean {
        var ran = false
        val application = shadowOf(context as android.app.Application)
        while (true) {
            val intent = application.nextStartedService ?: return ran
            val declared = runCatching { context.packageManager.getServiceInfo(intent.component!!, 0) }.isSuccess
            if (!declared) continue
            @Suppress("UNCHECKED_CAST")
            val service = Class.forName(intent.component!!.className) as Class<android.app.Service>
            Robolectric.buildService(service, intent).create().startCommand(0, 1)
            ran = true
        }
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
