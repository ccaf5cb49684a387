/*
 * Runs one context-bound action chosen by kind when invoked as a zero-argument function: opening
 * the Google ad inspector, clearing the app's user data, deleting the cache directory, returning
 * the cache directory after making sure it exists, or showing the Yandex ads debug panel for any
 * other kind. Only kinds 0 and 1 return a value; the rest return Unit.
 */
package app.session3

import android.app.ActivityManager
import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnAdInspectorClosedListener

class ContextAction(
    val context: Context,
    val kind: Int,
) : () -> Any? {
    override operator fun invoke(): Any? {
        val ctx = context
        when (kind) {
            4 -> {
                // The inspector reports its closing, with an error when it could not open; nothing is done
                // with it.
                val listener = OnAdInspectorClosedListener { }
                MobileAds.openAdInspector(ctx, listener)
            }
            3 -> {
                val activityManager = ctx.getSystemService("activity")
                        as ActivityManager
                activityManager.clearApplicationUserData()
            }
            2 -> {
                ctx.cacheDir.deleteRecursively()
            }
            1 -> {
                // checkNotNull throws IllegalStateException when the cache directory is null; the
                // result of mkdirs is ignored, so the directory is returned even if creating it
                // failed.
                val cacheDir = checkNotNull(ctx.cacheDir) { "cacheDir == null" }
                cacheDir.mkdirs()
                return cacheDir
            }
            0 -> {
                val cacheDir = checkNotNull(ctx.cacheDir) { "cacheDir == null" }
                cacheDir.mkdirs()
                return cacheDir
            }
            else -> {
                // Any Throwable from the debug panel call is swallowed, so unknown kinds do not
                // throw to the caller.
                try {
                    com.yandex.mobile.ads.common.MobileAds.showDebugPanel(ctx)
                } catch (exception: Throwable) {
                }
            }
        }
        return kotlin.Unit
    }
}
