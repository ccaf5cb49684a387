@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.provider

import com.google.common.primitives.Ints
import java.util.Arrays
import java.util.Collections

/**
 * An S1.b is copied straight from its c..d range of b_4. Other collections must hold only
 * non-null Numbers: a null element throws NullPointerException, and a non-Number throws
 * ClassCastException. Fractions are truncated, so 2.9 becomes 2.
 */
public fun toIntArray(collection: Collection<*>): IntArray {
    if (collection is Ints.IntArrayAsList) {
        val arrayAsList = collection
        return Arrays.copyOfRange(arrayAsList.array, arrayAsList.start, arrayAsList.end)
    }
    val boxedArray = collection.toTypedArray()
    val result = IntArray(boxedArray.size)
    for (i in result.indices) {
        result[i] = (boxedArray[i]!! as Number).toInt()
    }
    return result
}

public fun intsAsList(vararg values: Int): List<Int> {
    // Empty varargs return the shared immutable empty list instead of an S1.b.
    return if (values.isEmpty()) Collections.emptyList() else Ints.IntArrayAsList(values, 0, values.size)
}
