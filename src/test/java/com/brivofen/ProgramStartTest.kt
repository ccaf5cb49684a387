package com.brivofen

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.firebase.provider.FirebaseInitProvider
import locator.ServiceLocator
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start (R1, R2, R4, R5), as a user sees it: VpnApplication and the launcher
 * activity, with the backend stand-in as the API domain. It prints the texts of each screen and
 * writes a PNG of it under target/ (this is the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val backend = BackendServer().start()

    @After
    fun stop() {
        backend.stop()
        stopKoin()
        ServiceLocator.instances.clear()
    }

    private fun waitFor(tag: String) =
        compose.waitUntil(30_000) { compose.onAllNodesWithTag(tag, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    /** Prints the screen's texts and writes it to target/[name].png. */
    private fun show(name: String) {
        val texts = compose.onAllNodes(SemanticsMatcher("any node") { true }, useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        println("== $name\n" + texts.joinToString("\n") { "  $it" })
        File("target/$name.png").outputStream().use {
            compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    @Test
    fun firstStartShowsPolicyConsentAndAcceptingItOpensHome() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE).edit()
            .putString("UrlProvider.KEY_URL", backend.baseUrl).commit()
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.brivofen.firebaseinitprovider")
        // Crashlytics ends the process on an uncaught exception; the test keeps them and fails with the first.
        val uncaught = java.util.Collections.synchronizedList(ArrayList<Throwable>())
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); uncaught.add(e) }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("id_consent_agree_button")
            show("start-policy")
            compose.onNodeWithTag("id_consent_agree_button", useUnmergedTree = true).performClick()
            waitFor("id_home_view_label_status")
            show("start-home")
        }
        uncaught.firstOrNull()?.let { throw it }
    }
}
