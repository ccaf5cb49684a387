/*
 * A Credential that wraps a raw string. Equality and hash code use that text, and toString returns
 * the text itself, so printing a Token prints its value.
 */
package tokens

class Token(override val text: String) : Credential {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Token) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int
            = text.hashCode()

    override fun toString(): String
            = text
}
