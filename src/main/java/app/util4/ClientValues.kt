package app.util4

import android.os.Build
import com.brivofen.BuildConfig
import config.AppConfig
import java.security.SecureRandom

/**
 * Small values the app's clients build from the running build and device.
 */
object ClientValues {

    /**
     * The user-agent the status client sends: the app id and the version the user sees, then the
     * Android release, the device model and the store flavor, e.g.
     * "com.brivofen/1.2.3 (Android 14; Pixel 7; play_market)".
     */
    fun userAgent(config: AppConfig): String =
        "${BuildConfig.APPLICATION_ID}/${config.appVersion} " +
            "(Android ${Build.VERSION.RELEASE}; ${Build.MODEL}; ${config.flavorBuildType.name.lowercase()})"

    /** [size] random bytes from a SecureRandom, e.g. a fresh AES IV. */
    fun randomBytes(size: Int): ByteArray = ByteArray(size).also { SecureRandom().nextBytes(it) }
}
