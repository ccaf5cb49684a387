/*
 * Exercises BaseViewModel through a small subclass whose payload is an Int. One test tracks the
 * payload through the loading, error and success states and checks that each state keeps its kind.
 * The other reads a navigation command back from eventsFlow and checks that an exception thrown
 * inside launch ends up as ErrorState rather than escaping.
 */
package app.viewmodel.main

import app.viewmodel.state.ConfigLoaded
import app.viewmodel.state.ContentState
import app.viewmodel.state.LoadingState
import app.viewmodel.state.ErrorState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    /**
     * Starts as ContentState(1) and adds each event's string length to the payload, so the event
     * "ab" gives 1 + 2 = 3.
     */
    private class CounterViewModel : BaseViewModel<Int, String>(ContentState(1)) {
        override fun handleEvent(event: String) = mapState { this + event.length }
    }

    @Test
    fun stateKeepsItsKindAndPayloadThroughLoadingErrorAndSuccess() {
        val vm = CounterViewModel()
        vm.eventHandler("ab")
        assertEquals(3, (vm.stateFlow.value as ContentState).value)

        // setLoading keeps the payload of 3. The mapState after it works on that value, giving 30,
        // while the state stays LoadingState.
        vm.setLoading()
        vm.mapState { this * 10 }
        assertEquals(30, (vm.stateFlow.value as LoadingState).value)

        val failure = IllegalStateException("offline")
        vm.setError(failure)
        // mapState works inside ErrorState too: 30 + 1 = 31, and the same exception instance is
        // still attached.
        vm.mapState { this + 1 }
        val error = vm.stateFlow.value as ErrorState
        assertEquals(failure, error.error)
        assertEquals(31, error.value)

        // setSuccess gets the previous payload as a nullable value and turns it into ConfigLoaded,
        // so 31 becomes 32.
        vm.setSuccess { (it ?: 0) + 1 }
        assertEquals(32, (vm.stateFlow.value as ConfigLoaded).value)

        vm.updateState { LoadingState(null) }
        // With a null payload, the test expects the null to stay null after mapState.
        vm.mapState { this + 1 }
        assertNull(vm.stateFlow.value.value())
    }

    @Test
    fun navigationReachesTheCollectorAndFailuresInLaunchBecomeErrorState() = runBlocking {
        val vm = CounterViewModel()
        vm.navigate(PushCommand("faq_screen_route"))
        // withTimeout bounds the wait to five seconds, so a command that never arrives fails the
        // test instead of hanging it.
        assertEquals(PushCommand("faq_screen_route"), withTimeout(5_000) { vm.eventsFlow.first() })

        // join returns normally. The exception is expected to become ErrorState with the earlier
        // payload of 1 kept.
        vm.launch(Dispatchers.Default) { throw IllegalArgumentException("bad") }.join()
        val state = vm.stateFlow.value
        assertTrue(state is ErrorState && state.error is IllegalArgumentException && state.value == 1)
    }
}
