package sdk

/**
 * The Android SDK level read reflectively from android.os.Build.VERSION.SDK_INT; null off
 * Android or when it cannot be read.
 */
object SdkVersion {
    @JvmField
    val value: Int? = try {
        Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
    } catch (e: Throwable) {
        null
    }?.takeIf { it > 0 }
}
