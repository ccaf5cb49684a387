/*
 * A Credential whose text is the full name of the given Kotlin class, as returned by Koin's
 * getFullName.
 */
package tokens

import kotlin.reflect.KClass
import org.koin.ext.getFullName

class ConnectionConfigResponse(kClass: KClass<*>) : Credential {
    override val text: String = kClass.getFullName()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null) {
            return false
        }

        // Comparing runtime classes means an instance equals only another of exactly this class
        // with the same text. toString returns that text unchanged.
        if (this.javaClass != other.javaClass) {
            return false
        }

        if (this.text != (other as ConnectionConfigResponse).text) {
            return false
        }

        return true
    }

    override fun hashCode(): Int
            = text.hashCode()

    override fun toString(): String
            = text
}
