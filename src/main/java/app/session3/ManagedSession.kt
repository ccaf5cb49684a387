/*
 * Wraps an optional session with a closed flag. Both methods synchronize on this instance, so
 * requireSession cannot interleave with close, and after close it throws IllegalStateException
 * instead of returning the session.
 */
package app.session3

import app.identity.AnimationSource
import v.CoilSizeUtils

class ManagedSession(
    private val session: ae.j_2?,
    val factory: () -> Any?,
    private val owner: AnimationSource,
) : SectionTitle() {
    private var closed = false

    @Synchronized
    override fun close() {
        closed = true
        if (session != null) {
            CoilSizeUtils.a(session)
        }
    }

    override fun getOwner(): AnimationSource {
        return owner
    }

    @Synchronized
    override fun requireSession(): ae.j_2 {
        if (closed) {
            throw IllegalStateException("closed")
        }
        if (session == null) {
            // No backing file exists to reopen the source from, so this always throws.
            ae.o_2.a_5.m(null!!)
        }
        return session
    }
}
