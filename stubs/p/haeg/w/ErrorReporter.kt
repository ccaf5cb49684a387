// Stand-in for the Mibefen SDK's internal ErrorReporter (obfuscated package p.haeg.w): the SDK's
// report of a caught error; here it goes to logcat.
package p.haeg.w

import android.util.Log

object ErrorReporter {

    @JvmStatic
    fun report(error: Throwable) {
        Log.e("MibeFenSdk", error.message ?: error.javaClass.name, error)
    }
}
