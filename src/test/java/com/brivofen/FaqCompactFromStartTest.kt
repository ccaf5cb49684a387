package com.brivofen

import android.content.Intent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The compact FAQ from the program's start: the FAQ tab of the proxy screens' bottom bar; an answer
 * expands and its links open the Telegram bot and the payment page that the remote config names
 * (the built-in one while it names none); the e-mail button opens an e-mail app on the support
 * address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FaqCompactFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun text(id: Int) = program.context.getString(id)

    @Test
    fun answerExpandsAndItsLinksAndTheContactsOpen() {
        program.installAppFor(Intent.ACTION_VIEW, "https")
        program.installAppFor(Intent.ACTION_SENDTO, "mailto")
        program.start().toHome()
        program.activity.pause().stop().destroy()
        program.start(program.routeIntent("/home_proxy_screen_route"))
        program.clickText(text(R.string.text_faq))

        program.clickText(text(R.string.string_7f12025b))
        program.waitFor("id_faq_item_answer")
        program.tapText("id_faq_item_answer", text(R.string.application_link_b))
        assertEquals("https://t.me/example_helper", program.startedActivity(Intent.ACTION_VIEW).dataString)
        program.pause(1000)
        // With no value for the payment page (Firebase answers ""), the built-in address opens.
        program.tapText("id_faq_item_answer", text(R.string.application_link_a))
        assertEquals("https://payments.example/", program.startedActivity(Intent.ACTION_VIEW).dataString)
        program.pause(1000)
        // The payment page's address, as Firebase's remote config hands it to the app.
        val remote = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("personal_payment_url" to "pay.example/account"))
        program.waitUntil("the remote value") { remote.isComplete.takeIf { it } }
        program.tapText("id_faq_item_answer", text(R.string.application_link_a))
        assertEquals("https://pay.example/account", program.startedActivity(Intent.ACTION_VIEW).dataString)

        val address = text(R.string.faq_email_us_address)
        program.click("id_faq_compat_email_button")
        assertEquals("mailto:$address", program.startedActivity(Intent.ACTION_SENDTO).dataString)
    }
}
