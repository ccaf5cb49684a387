package uuid

import java.security.SecureRandom

/** One shared SecureRandom for the random UUID bytes. */
object SecureRandomHolder {
    val instance = SecureRandom()
}
