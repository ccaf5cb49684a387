package app.random

import app.concurrent.ThreadLocalHolder
import java.util.Random

internal class RandomProvider() : RandomSource {

    private val random = ThreadLocalHolder(7)

    /**
     * Read through the holder on every access; this class caches no Random.
     */
    override val value: Random
        get() = random.get()
}
