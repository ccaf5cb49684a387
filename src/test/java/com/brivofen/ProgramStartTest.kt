package com.brivofen

import org.junit.After
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import tracking.ActivityTracker

/**
 * The program's start, as a user sees it: VpnApplication and the launcher
 * activity, with the backend stand-in as the API domain. It prints the texts of each screen and
 * writes a PNG of it under target/ (this is the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    @Test
    fun firstStartShowsPolicyConsentAndAcceptingItOpensHome() {
        program.start()
        program.waitFor("id_consent_agree_button")
        program.show("start-policy")
        program.toHome()
        program.show("start-home")
        // Home's texts on its white page take a content colour that shows on it.
        val layouts = ArrayList<TextLayoutResult>()
        program.waitForText(program.context.getString(R.string.protocol)).config[SemanticsActions.GetTextLayoutResult].action!!.invoke(layouts)
        assertNotEquals(Color.White, layouts.single().layoutInput.style.color)
        // The activity tracker, made at the start, answers the activity resumed first.
        assertSame(program.activity.get(), GlobalContext.get().get<ActivityTracker>().current())
    }
}
