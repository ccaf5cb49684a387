package com.brivofen

import android.content.Intent
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The FAQ from the program's start: the FAQ of Home's Support button and of Home's menu; an answer
 * expands; the Telegram button opens the channel of the user's country (Germany), "All
 * instructions" its contact page; the question form refuses a malformed e-mail and an overlong
 * message, and sends a good question to the backend stand-in, which keeps it, then shows the
 * success sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaqFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun text(id: Int) = program.context.getString(id)

    @Test
    fun answerExpandsAndTheFormChecksThenSendsAQuestion() {
        program.installAppFor(Intent.ACTION_VIEW, "https")
        program.start().toHome()
        // Home's Support button opens the FAQ too.
        program.clickText(text(R.string.common_support))
        program.waitFor("id_faq_send_button")
        program.back()
        program.clickText(text(R.string.str_menu))
        program.click("id_drawer_menu_item_faq")
        program.clickText(text(R.string.faq_question_server))
        program.waitForText(text(R.string.faq_answer_server))
        // The social buttons are the ones of the user's country; each opens its page.
        program.click("id_faq_telegram_button")
        assertEquals(text(R.string.item_telegram), program.startedActivity(Intent.ACTION_VIEW).dataString)
        program.click("id_faq_facebook_button")
        assertEquals("https://www.facebook.com/example_vpn_news", program.startedActivity(Intent.ACTION_VIEW).dataString)
        // "All instructions" opens the contact page of the user's country in the web view; back returns.
        program.click("id_faq_all_instructions_button")
        val page = program.waitUntil("the contact page") { program.webViewUrl() }
        assertTrue(page, page.endsWith("/contact-us/"))
        program.back()
        program.waitFor("id_faq_send_button")

        program.typeIntoTagged("id_faq_name_et", "Ann")
        program.typeIntoTagged("id_faq_email_et", "ann@mail")
        program.typeIntoTagged("id_faq_message_et", "x".repeat(1001))
        program.click("id_faq_send_button")
        program.waitForText(text(R.string.common_error_invalid_email))

        // The send button takes one click in half a second; the user corrects the field meanwhile.
        program.pause(1000)
        program.typeIntoTagged("id_faq_email_et", "ann@mail.example")
        program.click("id_faq_send_button")
        program.waitForText(text(R.string.common_error_message_too_long))
        assertTrue(program.backend.tickets.isEmpty())

        program.pause(1000)
        program.typeIntoTagged("id_faq_message_et", "How do I pick a server near me?")
        program.click("id_faq_send_button")
        program.waitFor("id_faq_success_button_settings")
        val ticket = program.backend.tickets.single().body!!.jsonObject
        assertEquals("ann@mail.example", ticket.getValue("email").jsonPrimitive.content)
        assertTrue(ticket.toString(), ticket.toString().contains("How do I pick a server near me?"))
    }
}
