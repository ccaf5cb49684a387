/*
 * Holds a list of values with a cursor, index, for positional lookup. find tests the value at the
 * cursor, and on a match it moves the cursor on, never past the last element. On a miss it scans
 * the whole list from the start without moving the cursor. Equality and hash use values only and
 * ignore index.
 */
package app.params

class DefinitionParameters(
    val values: MutableList<Any?> = mutableListOf<Any?>(),
) {
    var index = 0

    fun find(predicate: (Any?) -> Boolean): Any? {
        if(values.isEmpty()) return null

        var current = values[index].takeIf(predicate)

        if (current != null && index < values.lastIndex) {
            index++
        }
        if (current == null) {
            for (value in values) {
                if (predicate(value)) {
                    return value
                }
            }
        }

        return current
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is DefinitionParameters &&
                values == other.values
    }

    override fun hashCode(): Int {
        var result: Int = values.hashCode()
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "DefinitionParameters${values.toList()}"
    }
}
