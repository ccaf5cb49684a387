/*
 * Checks one accepted address and six rejected ones, each breaking one rule.
 */
package app.navigation

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EmailValidatorTest {
    @Test
    fun acceptsPlainAddressesAndRejectsMalformedOnes() {
        assertTrue("user.name+tag@mail.example.com".isValidEmail())
        assertFalse("".isValidEmail())
        assertFalse(".user@example.com".isValidEmail())
        assertFalse("us..er@example.com".isValidEmail())
        assertFalse("user@-example.com".isValidEmail())
        assertFalse("user@example".isValidEmail())
        // 250 letters plus "@b.com" make 256 characters, so this address is rejected for its
        // length alone.
        assertFalse(("a".repeat(250) + "@b.com").isValidEmail())
    }
}
