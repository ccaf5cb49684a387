/*
 * An inclusive char range on CharProgression, whose start and endInclusive read first and last.
 * All empty ranges compare equal and hash to -1. Non-empty ones compare by both ends; with first
 * 'a' and last 'c' the hash is 31 * 97 + 99 = 3106.
 */
package charrange

public class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive), ClosedRange<Char> {

    override val start: Char get() = first

    override val endInclusive: Char get() = last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean = other is CharRange && (isEmpty() && other.isEmpty() ||
            start == other.start && endInclusive == other.endInclusive)

    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * start.code + endInclusive.code

    override fun toString(): String = "$start..$endInclusive"

    companion object {
        init {
            // An empty range is built when the class loads; it is not kept.
            CharRange('\u0001', '\u0000')
        }
    }
}
