/*
 * Looks up Throwable's suppressed-exception reflection methods once, when the object initializes,
 * and leaves each null if no matching public method exists.
 */
package app.util.suppress

import java.lang.reflect.Method

object ThrowableSuppression {
    private val getSuppressedMethod = Throwable::class.java.methods.firstOrNull {
        it.name == "getSuppressed"
    }

    @JvmField
    val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull {
        it.name == "addSuppressed" &&
            it.parameterTypes.size == 1 &&
            it.parameterTypes[0] == Throwable::class.java
    }

}
