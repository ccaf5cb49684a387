/*
 * Keeps one screen state in a MutableStateFlow and sends navigation commands through a rendezvous
 * channel that the UI reads as a flow. Coroutines started through launch carry ErrorHandler, so an
 * uncaught exception turns the state into ErrorState and keeps the last payload. Every state
 * writer reads the current value, builds the next one and retries until compareAndSet succeeds.
 * The companion holds pure helpers for choosing a protocol and rewriting config links.
 */
package app.viewmodel.main

import app.viewmodel.state.ConfigLoaded
import app.viewmodel.state.ContentState
import app.viewmodel.state.LoadingState
import app.viewmodel.state.ErrorState
import app.viewmodel.state.ScreenState
import app.viewmodel.state.ShowSnack
import app.geo2.ContentMode
import app.vpn.Protocol
import app.vpn.ProtocolResolver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivofen.viewmodel.NavigationCommand
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Base view model holding the screen state, navigation events and
 * a coroutine exception handler that moves the state to an error.
 */
abstract class BaseViewModel<S, E>(
    initialState: ScreenState<S>
) : ViewModel() {

    /**
     * Public and writable so that ErrorHandler can update it; stateFlow is the read-only view.
     */
    val state: MutableStateFlow<ScreenState<S>> = MutableStateFlow(initialState)
    /**
     * Bound reference to handleEvent, so callers can pass one function value instead of the view
     * model.
     */
    val eventHandler: (E) -> Unit = ::handleEvent
    /**
     * Default capacity is rendezvous, so send suspends until a collector takes the command.
     */
    val events: Channel<NavigationCommand> = Channel()

    val stateFlow: StateFlow<ScreenState<S>> = state.asStateFlow()
    /**
     * receiveAsFlow hands each command to a single collector.
     */
    val eventsFlow = events.receiveAsFlow()

    val exceptionHandler = ErrorHandler(this)

    abstract fun handleEvent(event: E)

    fun navigate(command: NavigationCommand) {
        // Sent from its own coroutine because the rendezvous send can suspend until the UI
        // collects.
        launch(Dispatchers.Default) {
            NavigateCommandAction(this@BaseViewModel, command).run()
        }
    }

    /**
     * Adds exceptionHandler to the chosen dispatcher; jobs end when viewModelScope is cancelled.
     */
    fun launch(
        dispatcher: CoroutineDispatcher,
        block: suspend CoroutineScope.() -> Unit
    ): Job = viewModelScope.launch(dispatcher + exceptionHandler, block = block)

    fun mapState(updater: S.() -> S) {
        // If another writer replaced the state between the read and compareAndSet, the loop runs
        // the updater again on the new value, so it may be called more than once.
        while (true) {
            val current = state.value
            // States with a nullable payload keep null and skip the updater; ErrorState also keeps
            // its error and fatal flag.
            val updated = when (current) {
                is ContentState -> ContentState(updater.invoke(current.value))
                is ErrorState -> ErrorState(
                    throwable = current.error,
                    previousState = current.value?.let(updater),
                    isFatal = current.extra
                )
                is LoadingState -> LoadingState(current.value?.let(updater))
                is ConfigLoaded -> ConfigLoaded(updater.invoke(current.value))
                is ShowSnack -> ShowSnack(current.message, current.value?.let(updater), current.type)
            }
            if (state.compareAndSet(current, updated)) break
        }
    }

    /**
     * Carries the payload of whatever state was current, so the screen data survives the error.
     */
    fun setError(t: Throwable) {
        while (true) {
            val current = state.value
            val updated = ErrorState(
                throwable = t,
                previousState = current.value()
            )
            if (state.compareAndSet(current, updated)) break
        }
    }

    fun setLoading() {
        while (true) {
            val current = state.value
            val updated = LoadingState(current.value())
            if (state.compareAndSet(current, updated)) break
        }
    }

    fun updateState(updater: (ScreenState<S>) -> ScreenState<S>) {
        while (true) {
            val current = state.value
            val updated = updater.invoke(current)
            if (state.compareAndSet(current, updated)) break
        }
    }

    fun setSuccess(updater: (S?) -> S) {
        while (true) {
            val current = state.value
            // The updater receives the current payload or null, and its result always becomes
            // ConfigLoaded, whatever the previous state was.
            val updated = ConfigLoaded(updater.invoke(current.value()))
            if (state.compareAndSet(current, updated)) break
        }
    }

    companion object {
        /**
         * Picks the protocol for the given content mode; AE always uses OpenVPN over UDP.
         */
        fun resolveProtocol(
            contentMode: ContentMode?,
            vpnConfig: ProtocolResolver,
            isPremium: Boolean,
            countryCode: String?
        ): Protocol = if (contentMode === ContentMode.AE) {
            // AE ignores premium status and country; otherwise isPremium is passed as the primary
            // flag.
            Protocol.OPEN_VPN_UDP
        } else {
            vpnConfig.findProtocol(countryCode = countryCode, primary = isPremium)
        }

        /**
         * Replaces the fingerprint in a JSON config or in an fp= query parameter.
         */
        fun replaceFingerprint(link: String?, newFingerprint: String): String? {
            if (link == null) return null
            
            // JSON format
            if (link.contains("\"fingerprint\"")) {
                // Accepts any spacing around the colon and writes "fingerprint": "new"; the lambda
                // keeps $ or \ in the new value literal.
                return link.replace(
                    Regex("\"fingerprint\"\\s*:\\s*\"[^\"]*\""),
                    { _ ->
                        "\"fingerprint\": \"$newFingerprint\""
                    }
                )
            }
            
            // Query parameter format
            if (link.contains("fp=")) {
                // Group 1 keeps the ?fp= or &fp= prefix and the value runs to the next &, so
                // &fp=chrome&sni=x becomes &fp=new&sni=x; an empty fp= or one not after ? or &
                // stays unchanged.
                return link.replace(
                    Regex("([?&]fp=)[^&]+"),
                    { match ->
                        "${match.groupValues[1]}$newFingerprint"
                    }
                )
            }
            
            return link
        }

        /**
         * Rewrites IPv4 addresses in a JSON config or after '@' in a link.
         */
        fun replaceAddresses(link: String?): String? {
            if (link == null) return null
            
            // JSON format
            if (link.contains("\"address\"")) {
                // Each octet goes through toInt, which drops leading zeros, so 010 becomes 10;
                // this branch returns early, so the @ branch is skipped.
                return link.replace(
                    Regex("\"address\"\\s*:\\s*\"(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\"")
                ) { match ->
                    "\"address\": \"${match.groupValues[1].toInt()}.${match.groupValues[2].toInt()}.${match.groupValues[3].toInt()}.${match.groupValues[4].toInt()}\""
                }
            }
            
            // host@ip:port format
            if (link.contains("@")) {
                // Only addresses followed by :port match; each octet becomes Random.nextInt(256),
                // from 0 to 255, and the port is kept.
                return link.replace(
                    Regex("@(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})(:\\d+)")
                ) { match ->
                    val rest = match.groupValues[5]
                    "@${kotlin.random.Random.nextInt(256)}.${kotlin.random.Random.nextInt(256)}.${kotlin.random.Random.nextInt(256)}.${kotlin.random.Random.nextInt(256)}$rest"
                }
            }
            
            return link
        }

        /**
         * Returns the fingerprint after the current one, wrapping around.
         */
        fun nextFingerprint(currentFingerprint: String?, fingerPrints: ImmutableList<String>): String? {
            if (currentFingerprint != null && currentFingerprint.isNotEmpty() && fingerPrints.isNotEmpty()) {
                // An unknown value gives index -1 and so index 0; with [a, b, c] and current c, (2
                // + 1) % 3 = 0 returns a.
                val currentIndex = fingerPrints.indexOf(currentFingerprint)
                val nextIndex = (currentIndex + 1) % fingerPrints.size
                return fingerPrints[nextIndex]
            }
            // A null or empty current value yields the first entry, and an empty list yields null.
            return fingerPrints.firstOrNull()
        }
    }
}
