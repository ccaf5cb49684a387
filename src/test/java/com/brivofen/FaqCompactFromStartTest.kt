package com.brivofen

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * R25 from the program's start: the FAQ tab of the proxy screens' bottom bar; an answer expands;
 * the e-mail button and the address in the hint open an e-mail app on the support address, the
 * Telegram button the support bot.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaqCompactFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    @Test
    fun answerExpandsAndTheContactsOpenEmailAndTelegram() {
        program.start().toHome()
        program.activity.pause().stop().destroy()
        program.start(program.routeIntent("/home_proxy_screen_route"))
        program.clickText(program.context.getString(R.string.text_faq))
        program.waitFor("id_faq_compat_email_button")

        val shown = program.texts().size
        val question = program.nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "id_faq_item_title" }
        question.config[SemanticsActions.OnClick].action!!.invoke()
        program.waitUntil("an answer") { program.texts().takeIf { it.size > shown } }

        val address = program.context.getString(R.string.faq_email_us_address)
        program.click("id_faq_compat_email_button")
        assertEquals("mailto:$address", program.startedActivity(Intent.ACTION_SENDTO).dataString)
        program.tapText("id_faq_email_us_hint", address)
        assertEquals("mailto:$address", program.startedActivity(Intent.ACTION_SENDTO).dataString)
        program.click("id_faq_compat_telegram_button")
        assertEquals("https://t.me/example_helper", program.startedActivity(Intent.ACTION_VIEW).dataString)
    }
}
