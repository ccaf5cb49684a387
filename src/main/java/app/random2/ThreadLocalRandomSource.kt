package app.random2

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Random source based on [ThreadLocalRandom].
 */
public class ThreadLocalRandomSource : ed.a_2() {

    /**
     * The range is half-open, from inclusive and until exclusive; nextLong throws
     * IllegalArgumentException unless from < until.
     */
    override fun d(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)

    /**
     * Returns the java [Random] object associated with the current thread.
     */
    public override fun e(): java.util.Random = ThreadLocalRandom.current()
}
