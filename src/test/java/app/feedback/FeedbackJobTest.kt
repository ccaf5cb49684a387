/*
 * Builds FeedbackViewModel over real repositories: a GeolocationRepository on the database's
 * location DAO and a private preferences file, and a FeedbackReasonInteractor whose
 * FeedbackRepository posts through the base class's api. The test stores a German geolocation,
 * waits for the questions to load, toggles three answers, sets a padded comment and submits. It
 * then waits for the thank-you flag and checks the one request the backend recorded and the stored
 * time of the last negative feedback. The default time zone is set to Berlin for the test and
 * restored in @After, so other tests keep the JVM's zone.
 */
package app.feedback

import analytics.AdjustState
import android.content.Context
import app.config.ConfigHolder
import app.geo2.Geolocation
import app.geolocation.GeolocationRepository
import app.location.GeolocationRepositoryImpl
import app.network.client.GeolocationClient
import app.prefs.AppPreferences
import app.util4.FeedbackStorage
import app.viewmodel.state.ConfigLoaded
import app.vpn.build.FeedbackReasonInteractor
import backend.ProgramAgainstStandIn
import feedback.FeedbackRepository
import geoapi.GeolocationApi
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rate screen's reasons and comment go through FeedbackViewModel to the stand-in's v4/feedbacks. */
@RunWith(RobolectricTestRunner::class)
class FeedbackJobTest : ProgramAgainstStandIn() {
    private val zone: TimeZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun chosenReasonsAndCommentAreSentCountedAndThanked(): Unit = runBlocking {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        val prefs = AppPreferences(application.getSharedPreferences("feedback-test", Context.MODE_PRIVATE))
        val geolocation = GeolocationRepository(
            ConfigHolder(
                GeolocationRepositoryImpl(
                    GeolocationApi(GeolocationClient(settings, Json { ignoreUnknownKeys = true })),
                    database.locationDao(),
                    prefs,
                    settings,
                    AdjustState(settings),
                )
            )
        )
        // The isoCode saved here is what the request's country field carries, checked below as
        // "DE".
        geolocation.saveGeolocation(Geolocation(ip = "10.0.0.3", isoCode = "DE", country = "Germany", isProtected = false, city = "Berlin"))
        val interactor = FeedbackReasonInteractor(FeedbackStorage(FeedbackRepository(api, application), prefs), geolocation, settings)
        val vm = FeedbackViewModel(interactor, geolocation)

        // Earlier states may hold no questions, so this waits for the first state whose list is
        // non-empty.
        val loaded = withTimeout(5_000) { vm.stateFlow.first { it.value()!!.questions.isNotEmpty() } }.value()!!
        assertEquals(listOf(1, 2, 3), loaded.questions.map { it.id })
        // The comment field belongs to group 4, which is why 4 appears among the sent groups
        // although no answer of that group was toggled.
        assertEquals(4, loaded.commentField!!.groupId)

        vm.eventHandler(ToggleAnswerEvent(1, 2))
        vm.eventHandler(ToggleAnswerEvent(3, 7))
        vm.eventHandler(ToggleAnswerEvent(3, 9))
        vm.eventHandler(UpdateComment("  too slow  "))
        vm.eventHandler(Submit)

        val thanked = withTimeout(10_000) { vm.stateFlow.first { it.value()!!.successFeedbackSheetVisibility } }
        assertTrue(thanked is ConfigLoaded)
        assertEquals(1, backend.feedbacks.size)
        val sent = backend.feedbacks.single().body!!.jsonObject
        // The groups sent are those of the toggled answers plus the comment's group, each listed
        // once even though question 3 had two answers toggled.
        assertEquals(listOf("1", "3", "4"), sent.getValue("groups").jsonArray.map { it.jsonPrimitive.content })
        // Besides the three toggled answers, the reasons include "10". The list is in string
        // order, where "10" precedes "2".
        assertEquals(listOf("10", "2", "7", "9"), sent.getValue("reasons").jsonArray.map { it.jsonPrimitive.content })
        // The comment is sent trimmed, so "  too slow  " arrives as "too slow".
        assertEquals("too slow", sent.getValue("detail").jsonPrimitive.content)
        assertEquals("DE", sent.getValue("country").jsonPrimitive.content)
        assertEquals("2", sent.getValue("type").jsonPrimitive.content)
        // A positive timestamp under this key shows the submission was recorded as negative
        // feedback; 0 is what getLong returns when the key is missing.
        assertTrue(prefs.prefs.getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK", 0L) > 0L)
    }
}
