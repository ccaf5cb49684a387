@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random2

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * Random source based on [ThreadLocalRandom].
 */
internal class ThreadLocalRandomSource : AbstractPlatformRandom() {

    /**
     * The range is half-open, from inclusive and until exclusive; nextLong throws
     * IllegalArgumentException unless from < until.
     */
    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)

    /**
     * Returns the java [Random] object associated with the current thread.
     */
    public override val impl: java.util.Random
        get() = ThreadLocalRandom.current()
}
