package debug.panel

/**
 * Edits made in the debug panel's domains section: the static default domains, the telegraph
 * host and the two telegraph switches.
 */
sealed class Event {
    data class ChangeDomainDefaultApi(val value: String) : Event()
    data class ChangeDomainDefaultGeolocation(val value: String) : Event()
    data class ChangeDomainDefaultCdn(val value: String) : Event()
    data class ChangeDomainTelegraph(val value: String) : Event()
    data class ChangeUseTelegraphRequest(val value: Boolean) : Event()
    data class ChangeUseTelegraphResponse(val value: Boolean) : Event()
}
