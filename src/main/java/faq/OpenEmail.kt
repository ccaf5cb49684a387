/*
 * An FaqItem event whose value FaqViewModel puts after the mailto: scheme. Two events are equal
 * exactly when their values are equal.
 */
package faq

class OpenEmail(
    val value: String
) : FaqItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenEmail) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int
            = value.hashCode()

    override fun toString(): String
            = "OpenEmail(value=$value)"
}
