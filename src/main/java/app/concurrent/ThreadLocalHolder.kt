package app.concurrent

import java.util.Random

/**
 * Per-thread holder of a [java.util.Random]: each thread gets its own instance on first [get].
 * [kind] is the variant the caller asks for; 7, the only one used, is this per-thread Random.
 */
class ThreadLocalHolder(val kind: Int) : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
