/*
 * Opens an encrypted SharedPreferences file for storage; if that fails, it wipes the file and its
 * master key and tries once more. If the retry also fails, prefs points at a separate plain
 * SharedPreferences file, so values are then stored unencrypted under a different name. The
 * recovery discards whatever was stored before.
 */
package app.storage2

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.io.File
import java.security.KeyStore

class SecurePrefsStorage(context: Context) : PreferenceStore {

    val prefs: SharedPreferences

    init {
        prefs = try {
            openEncryptedPrefs(context)
        } catch (e: Exception) {
            // Opening failed — wipe the stored prefs and the master key, then retry
            try {
                // 1. Clear and delete the encrypted prefs file
                val prefsFile = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                prefsFile.edit().clear().apply()
                // SharedPreferences stores each file as shared_prefs/<name>.xml under the app data
                // directory, which is the parent of filesDir.
                val xmlFile = File(context.filesDir.parent + "/shared_prefs/$PREFS_NAME.xml")
                if (xmlFile.exists()) {
                    xmlFile.delete()
                }
                // 2. Delete the master key from Android Keystore
                val ks = KeyStore.getInstance("AndroidKeyStore")
                ks.load(null)
                // AndroidKeyStore must be loaded with null before use. The alias is the default
                // MasterKey alias, so the retry builds a fresh key.
                ks.deleteEntry("_androidx_security_master_key_")
            } catch (e1: Exception) { }
            // Cleanup errors are ignored above, so this retry always runs.
            try {
                openEncryptedPrefs(context)
            } catch (e1: Exception) {
                // Last resort — unencrypted fallback prefs
                context.getSharedPreferences("${PREFS_NAME}_fallback", Context.MODE_PRIVATE)
            }
        }
    }

    companion object {
        private const val PREFS_NAME = "active_pool_storage"

        @JvmStatic
        fun openEncryptedPrefs(context: Context): SharedPreferences {
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            return EncryptedSharedPreferences.create(
                context,
                PREFS_NAME,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }
}
