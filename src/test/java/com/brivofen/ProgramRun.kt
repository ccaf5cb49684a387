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
    fun reopen(): ProgramRun {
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

    /**
     * Ends the run as the process ending does (activity, Koin, the locator) and starts the program
     * again on the same files and stand-in: the application's onCreate, then the launcher activity.
     */
    fun restart(): ProgramRun {
        activity.pause().stop().destroy()
        stopKoin()
        ServiceLocator.instances.clear()
        (context as android.app.Application).onCreate()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()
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

    /** The nodes of the activity's window, then of the windows over it (bottom sheets, dialogs). */
    fun nodes(): List<SemanticsNode> = windows()
        .flatMap { composeRoot(it)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty() }

    /** The root views of the windows on the screen: the activity's, then sheets, dialogs and popups. */
    fun windows(): List<View> = listOf(activity.get().window.decorView) + windowRoots().filter { it !== activity.get().window.decorView }

    /** The root views of the process's windows, as the window manager keeps them. */
    @Suppress("UNCHECKED_CAST")
    private fun windowRoots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null))
        return synchronized(views) { (views as List<View>).toList() }.filter { it.isAttachedToWindow }
    }

    fun node(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    fun texts(): List<String> = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /**
     * Measures and lays out the screen, as the device's next frame does; a lazy list composes the
     * items it shows only then. The frames under Robolectric draw nothing, so they do not.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun layout() {
        composeRoot(activity.get().window.decorView)?.measureAndLayoutForTest()
    }

    /** Like [waitForText], laying the screen out first (for the items of lazy lists). */
    fun waitForLaidOutText(text: String): SemanticsNode = waitUntil("text \"$text\"") {
        layout()
        nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    }

    /** The texts of [node] and of the nodes below it. */
    fun textsOf(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { textsOf(it) }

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

    /**
     * Touches the middle of the node tagged [tag] with a finger (down, then up), as the screen
     * delivers it, for parts that read the touches themselves instead of a click.
     */
    fun tap(tag: String) {
        val middle = waitFor(tag).boundsInWindow.center
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val event = android.view.MotionEvent.obtain(time, time, action, middle.x, middle.y, 0)
            activity.get().window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    /** Types [value] into the text field labelled [label], as a user replaces its text. */
    fun type(label: String, value: String) {
        var n: SemanticsNode? = waitForText(label)
        while (n != null && n.config.getOrNull(SemanticsActions.SetText) == null) n = n.parent
        n!!.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(value))
        idle()
    }

    /** Presses the system back button. */
    fun back() {
        activity.get().onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /**
     * Answers the activity the program started for a result (a system dialog, such as the VPN
     * consent) with [resultCode], as the platform would once the user has answered it.
     */
    fun answerStartedActivity(resultCode: Int, data: android.content.Intent? = null) {
        val shadow = shadowOf(activity.get())
        val started = waitUntil("activity started for a result") { shadow.nextStartedActivityForResult }
        shadow.receiveResult(started.intent, resultCode, data)
        idle()
    }

    private val services = HashMap<String, org.robolectric.android.controller.ServiceController<out android.app.Service>>()

    /**
     * Runs the services of [types] that the program starts, as the platform would: created on
     * their first start, then given each start command, and listed as running (ActivityManager)
     * until they stop themselves or the program stops them. It waits for the first such start (30 s
     * at most), then runs every one started so far. Other started services are passed over.
     */
    fun runStartedServices(vararg types: Class<out android.app.Service>) {
        val shadow = shadowOf(context as android.app.Application)
        val next = {
            generateSequence { shadow.nextStartedService }.firstOrNull { i -> types.any { it.name == i.component?.className } }
        }
        var intent: android.content.Intent? = waitUntil("a started ${types.map { it.simpleName }}", next)
        while (intent != null) {
            val type = types.first { it.name == intent!!.component?.className }
            val running = services[type.name]?.takeUnless { shadowOf(it.get()).isStoppedBySelf }
            val controller = running ?: Robolectric.buildService(type, intent).create().also { services[type.name] = it }
            controller.withIntent(intent).startCommand(0, ++startId)
            intent = next()
        }
        generateSequence { shadow.nextStoppedService }.forEach { stopped ->
            services.remove(stopped.component?.className)?.destroy()
        }
        services.values.removeAll { shadowOf(it.get()).isStoppedBySelf }
        shadowOf(context.getSystemService(android.app.ActivityManager::class.java)).setServices(
            services.keys.map { name ->
                android.app.ActivityManager.RunningServiceInfo().apply { service = android.content.ComponentName(context, name) }
            }
        )
        idle()
    }

    private var startId = 0

    private val vpnNetwork = org.robolectric.shadows.ShadowNetwork.newInstance(1_000)

    /**
     * Gives the device a network of the VPN transport, or takes it away ([up] false), as the
     * platform does when a tunnel service establishes its interface or closes it (the tunnel
     * stand-ins carry no traffic and make none).
     */
    fun vpnNetworkUp(up: Boolean) {
        val manager = shadowOf(context.getSystemService(android.net.ConnectivityManager::class.java))
        if (!up) return manager.removeNetwork(vpnNetwork)
        val info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
            android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_VPN, 0, true,
            android.net.NetworkInfo.State.CONNECTED,
        )
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(android.net.NetworkCapabilities.TRANSPORT_VPN)
        manager.addNetwork(vpnNetwork, info)
        manager.setNetworkCapabilities(vpnNetwork, capabilities)
    }

    /** Types [text] into the text field tagged [tag] (or the field inside it), as the keyboard does. */
    fun typeIntoTagged(tag: String, text: String) {
        var fields = listOf(waitFor(tag))
        while (fields.none { it.config.getOrNull(SemanticsActions.SetText) != null }) fields = fields.flatMap { it.children }
        type(fields.first { it.config.getOrNull(SemanticsActions.SetText) != null }, text)
    }

    /** The text fields on the screen, in their order. */
    fun fields(): List<SemanticsNode> = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    /** Types [text] into [field] (replacing its text), as the keyboard does. */
    fun type(field: SemanticsNode, text: String) {
        field.config[SemanticsActions.SetText].action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        idle()
    }

    /** Answers the system's VPN consent dialog that the program opened, as the user does. */
    fun answerVpnConsent(granted: Boolean) {
        if (granted) org.robolectric.shadows.ShadowVpnService.setPrepareResult(null)
        answerStartedActivity(if (granted) android.app.Activity.RESULT_OK else android.app.Activity.RESULT_CANCELED)
    }

    /** Home's server button opens the servers list, where [name] is picked; Home shows again. */
    fun pickServer(name: String) {
        click("id_home_selected_server")
        waitForLaidOutText(name)
        clickText(name)
        waitUntil("Home") { node("id_home_connect_button") }
    }

    /** Prints the screen's texts and writes it to target/[name].png. */
    fun show(name: String) {
        println("== $name\n" + texts().joinToString("\n") { "  $it" })
        val root = activity.get().window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Touches the first [text] inside the text of the node tagged [tag] (a link inside a
     * paragraph, which reads the touched character itself), as a finger does.
     */
    fun tapText(tag: String, text: String) {
        val node = waitFor(tag)
        val layouts = ArrayList<androidx.compose.ui.text.TextLayoutResult>()
        node.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        val layout = layouts.first()
        val start = layout.layoutInput.text.text.indexOf(text)
        val box = layout.getBoundingBox(start + text.length / 2)
        val x = node.positionInWindow.x + box.center.x
        val y = node.positionInWindow.y + box.center.y
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            val event = android.view.MotionEvent.obtain(time, time, action, x, y, 0)
            activity.get().window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        idle()
    }

    /** The URL the web view on the screen last loaded, or null while none shows or has loaded. */
    fun webViewUrl(): String? = webView()?.let { shadowOf(it).lastLoadedUrl }

    /** The web view on the screen, or null while none shows. */
    fun webView(): android.webkit.WebView? {
        fun find(view: View): android.webkit.WebView? = view as? android.webkit.WebView
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return windows().firstNotNullOfOrNull { find(it) }
    }

    /** The next activity of [action] that the program started (an e-mail app, a browser), passing over others started before it. */
    fun startedActivity(action: String): android.content.Intent = waitUntil("a started $action") {
        generateSequence { shadowOf(activity.get()).nextStartedActivity }.firstOrNull { it.action == action }
    }

    /**
     * The launcher's intent as a navigation deep link to [route] makes it (a shortcut's or a
     * notification's, from NavDeepLinkBuilder): the ids of the graph and of the route's destination.
     */
    fun routeIntent(route: String): android.content.Intent = android.content.Intent(context, MainActivity::class.java)
        .putExtra("android-support-nav:controller:deepLinkIds", intArrayOf(0, "android-app://androidx.navigation/$route".hashCode()))

    /**
     * Lets [millis] pass as a user takes time between two actions, on the main thread's clock and
     * on the wall clock (the program reads both, e.g. a button's double-click guard).
     */
    fun pause(millis: Long) {
        Thread.sleep(millis)
        idle(millis)
    }

    /**
     * Puts on the device an app that handles [action] on [scheme] links (a browser, an e-mail
     * app), as the program finds one with resolveActivity before it starts the link.
     */
    fun installAppFor(action: String, scheme: String) {
        val component = android.content.ComponentName("device.app.$scheme", "device.app.$scheme.Main")
        val packages = shadowOf(context.packageManager)
        packages.addActivityIfNotPresent(component)
        packages.addIntentFilterForActivity(component, android.content.IntentFilter(action).apply {
            addCategory(android.content.Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
        })
    }
}
