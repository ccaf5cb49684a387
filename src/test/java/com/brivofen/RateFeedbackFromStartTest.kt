package com.brivofen

import android.content.Context
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The rating and the feedback form from the program's start, through the rate item of the proxy
 * screens' menu tab: "yes" sends a positive vote, keeps its time and opens the store page; "no"
 * sends a negative vote and opens the feedback form, which refuses a comment over 1000 characters,
 * sends a good one to the backend stand-in and shows the thanks sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VpnApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RateFeedbackFromStartTest {
    private val program = ProgramRun()

    @After
    fun stop() = program.stop()

    private fun votes() = program.backend.votes.map { it.body!!.jsonObject.getValue("type").jsonPrimitive.content }

    @Test
    fun yesOpensTheStoreAndNoSendsACheckedComment() {
        program.start().toHome()
        program.activity.pause().stop().destroy()
        program.start(program.routeIntent("/home_proxy_screen_route"))
        program.clickText(program.context.getString(R.string.str_menu))

        program.click("id_drawer_menu_item_rate")
        assertEquals(listOf("Yes", "No"), listOf("yes", "no").flatMap { program.textsOf(program.waitFor("id_rate_asking_button_$it")) })
        program.click("id_rate_asking_button_yes")
        val store = program.startedActivity(android.content.Intent.ACTION_VIEW)
        assertTrue(store.dataString, store.dataString!!.endsWith("id=${program.context.packageName}"))
        assertEquals(listOf("1"), votes())
        val preferences = program.context.getSharedPreferences("APP_SCOPE", Context.MODE_PRIVATE)
        assertTrue(preferences.getLong("FeedbackReasonRepositoryImpl.LAST_POSITIVE_FEEDBACK", 0L) > 0L)

        program.pause(1000)
        program.click("id_drawer_menu_item_rate")
        program.click("id_rate_asking_button_no")
        // "No" opens the form without its questions: only the comment.
        program.waitFor("id_rate_comment_component_item")
        assertNull(program.node("id_rate_question_component_title"))
        program.typeIntoTagged("id_rate_comment_component_item", "x".repeat(1001))
        program.click("id_rate_comment_button_send")
        program.waitForText(program.context.getString(R.string.feedback_comment_error_message))
        assertTrue(program.backend.feedbacks.isEmpty())

        program.pause(1000)
        program.typeIntoTagged("id_rate_comment_component_item", "  Too slow in the evening  ")
        program.click("id_rate_comment_button_send")
        program.waitFor("id_rate_feedback_button_got_it")
        assertEquals(listOf("1", "0"), votes())
        val feedback = program.backend.feedbacks.single().body!!.jsonObject
        assertEquals("Too slow in the evening", feedback.getValue("detail").jsonPrimitive.content)
        assertEquals(listOf("10"), feedback.getValue("reasons").let { r -> (r as kotlinx.serialization.json.JsonArray).map { it.jsonPrimitive.content } })
        program.click("id_rate_feedback_button_got_it")
        program.waitUntil("the thanks sheet closed") { program.node("id_rate_feedback_button_got_it")?.let { null } ?: true }
    }
}
