/*
 * Immutable value holding one session identifier string, compared by value.
 */
package app.session2

data class SessionDetails(val sessionId: String)
