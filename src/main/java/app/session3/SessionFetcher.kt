/*
 * Limits concurrent fetches to the gate semaphore's permits; each permit is held while
 * DispatchLambda runs interruptibly and is released on return or exception.
 */
package app.session3

import app.premium.DispatchLambda
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class SessionFetcher(
    val repository: SectionTitle,
    val store: SessionStore,
    val gate: Semaphore,
    val policy: SessionPolicy,
) {
    suspend fun fetch(): SessionResult {
        return gate.withPermit {
            val reflection = DispatchLambda(this, 21)
            // The untyped result is cast to SessionResult, which throws ClassCastException for any
            // other type.
            runInterruptible(block = reflection) as SessionResult
        }
    }
}
