/*
 * Kotlin Random whose operations delegate to the java.util.Random that a ThreadLocalHolder returns
 * on each access to impl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import app.concurrent.ThreadLocalHolder
import java.util.Random
import kotlin.random.AbstractPlatformRandom

internal class RandomProvider() : AbstractPlatformRandom() {

    private val random = ThreadLocalHolder(7)

    override val impl: Random
        get() = random.get()
}
