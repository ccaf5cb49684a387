/*
 * Holds a coroutine Mutex and a replaceable, initially null SessionSubscriber.
 */
package app.session2

import com.google.firebase.sessions.api.SessionSubscriber
import kotlinx.coroutines.sync.Mutex

data class Dependency(val mutex: Mutex, var subscriber: SessionSubscriber? = null)
