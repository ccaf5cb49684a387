/*
 * Turns a Base64-wrapped JSON envelope into plaintext. decrypt unwraps the envelope into a
 * BaseConfigResponse and pulls its Base64 ciphertext and IV. It then hands them, with the key, to
 * decryptAes, which runs AES in CBC mode and reads the result as UTF-8. Any missing field or
 * failure yields null.
 */
package crypto

import android.util.Base64
import app.network.entity.BaseConfigResponse
import kotlinx.serialization.json.Json
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesDecryptor {

    /**
     * ignoreUnknownKeys lets extra fields in the envelope through without failing the parse.
     */
    val json = Json { ignoreUnknownKeys = true }

    /**
     * creepy is the Base64 form of the raw AES key. If its decoded length is not a valid AES key
     * size, cipher init throws and null comes back.
     */
    fun decrypt(value: String, creepy: String): String? {
        return try {
            val keyEncoded = creepy
            val key = SecretKeySpec(Base64.decode(keyEncoded, Base64.DEFAULT), "AES")
            // The value is Base64-encoded JSON that carries the Base64 ciphertext and IV
            val jsonRaw = Base64.decode(value, Base64.DEFAULT).toString(Charsets.UTF_8)
            val img = json.decodeFromString(BaseConfigResponse.serializer(), jsonRaw)
            // A null value or iv returns null before any cipher work.
            val enc: ByteArray = Base64.decode(img.value ?: return null, Base64.DEFAULT)
            val iv = Base64.decode(img.iv ?: return null, Base64.DEFAULT)
            return decryptAes(enc, key, iv)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }


    companion object {
        private fun decryptAes(encrypted: ByteArray, key: SecretKeySpec, iv: ByteArray): String? {
            return try {
                val ivSpec = IvParameterSpec(iv)
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                // CBC requires a 16-byte IV. A wrong length, a wrong key or bad padding throws
                // here and yields null.
                cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.encoded, "AES"), ivSpec)
                cipher.doFinal(encrypted).toString(Charsets.UTF_8)
            } catch (t: Exception) {
                t.printStackTrace()
                null
            }
        }
    }

}
