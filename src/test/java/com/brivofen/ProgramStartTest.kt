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
import org.junit.After
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The program's start (R1, R2, R4, R5), as a user sees it: VpnApplication and the launcher
 * activity, with the backend stand-in as the API domain. It prints the texts of each screen and
 * writes a PNG of it under target/ (this is the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartTest {
    private val backend = BackendServer().start()
    private lateinit var activity: ActivityController<MainActivity>

    @After
    fun stop() {
        activity.pause().stop().destroy()
        backend.stop()
        stopKoin()
        ServiceLocator.instances.clear()
    }

    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }

    private fun nodes(): List<SemanticsNode> =
        composeRoot(activity.get().window.decorView)?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = false).orEmpty()

    private fun node(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /** Runs the main thread, as the device would, until a node tagged [tag] shows (30 s at most). */
    private fun waitFor(tag: String): SemanticsNode {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            node(tag)?.let { return it }
            Thread.sleep(50)
        }
        fail("no $tag; the screen shows ${nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }}")
        throw IllegalStateException()
    }

    /** Prints the screen's texts and writes it to target/[name].png. */
    private fun show(name: String) {
        val texts = nodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        println("== $name\n" + texts.joinToString("\n") { "  $it" })
        val root = activity.get().window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun firstStartShowsPolicyConsentAndAcceptingItOpensHome() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE).edit()
            .putString("UrlProvider.KEY_URL", backend.baseUrl).commit()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.brivofen.firebaseinitprovider")
        // Crashlytics ends the process on an uncaught exception; the test keeps them and fails with the first.
        val uncaught = java.util.Collections.synchronizedList(ArrayList<Throwable>())
        // Firebase Sessions can't bind its service under Robolectric; its thread's failure is not the program's.
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            if (e.stackTrace.none { it.className.startsWith("com.google.firebase.sessions") }) uncaught.add(e)
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup()

        waitFor("id_consent_agree_button")
        show("start-policy")
        waitFor("id_consent_agree_button").config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("id_home_view_label_status")
        show("start-home")
        uncaught.firstOrNull()?.let { throw it }
    }
}
