/*
 * Decrypts AES-CBC data with PKCS5 padding and returns it as UTF-8 text, or null when any step
 * throws, such as for a bad key length, an IV that is not 16 bytes or invalid padding.
 */
package app.security

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesDecryptor {
    fun decryptAes(rawData: ByteArray, rawKey: SecretKeySpec, iv: ByteArray): String? {
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(rawKey.encoded, "AES"),
                IvParameterSpec(iv)
            )
            val original = cipher.doFinal(rawData)
            return String(original, Charsets.UTF_8)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }
}
