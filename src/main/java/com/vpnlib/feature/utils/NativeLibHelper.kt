package com.vpnlib.feature.utils

/** JNI entry points of the "native-lib" library; the library must be loaded before any call. */
object NativeLibHelper {
    /** Lowers the fdsan (file descriptor sanitizer) level of the process in native code. */
    @JvmStatic
    external fun lowerFdSan()
}
