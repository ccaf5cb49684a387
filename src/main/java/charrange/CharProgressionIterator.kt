/*
 * Steps through chars from start toward last by step and ends after yielding the element equal to
 * last. When the direction is empty, nothing is yielded and next throws NoSuchElementException.
 */
package charrange

import java.util.NoSuchElementException

class CharProgressionIterator(start: Char, private val last: Char, private val step: Int) : Iterator<Char> {
    private var notDone = if (step > 0) start.compareTo(last) <= 0 else start.compareTo(last) >= 0
    private var next = if (notDone) start.code else last.code

    override fun hasNext(): Boolean = notDone

    override fun next(): Char {
        val e = next
        if (e == last.code) {
            if (!notDone) throw NoSuchElementException()
            notDone = false
        } else {
            next += step
        }
        return e.toChar()
    }
}
