/*
 * Lists launchable apps with their icons and keeps the set of package names excluded from the VPN.
 * getAllApps queries launcher activities on the IO dispatcher and turns each app into an AppInfo
 * with a PNG icon. getExcludedApps filters that full list by the stored set. addApp and deleteApp
 * rewrite the whole set and commit it before returning.
 */
package domain

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import entity.AppInfo
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The apps the VPN leaves out: the installed apps that have a launcher entry (the program itself
 * left out), and the excluded ones, kept by package name in the program's preferences file
 * [FILE_NAME] under [KEY_EXCLUDED_APPS].
 */
class ExclusionInteractor @Inject constructor(private val context: Context) {

    private val preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** The packages excluded from the VPN. */
    fun getExcludedPackages(): Set<String> =
        preferences.getStringSet(KEY_EXCLUDED_APPS, emptySet())!!.toSet()

    suspend fun getAllApps(): List<AppInfo> = withContext(Dispatchers.IO) {
        val packageManager = context.packageManager
        val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // An app with several launcher activities appears once per activity in this query, hence
        // the distinctBy on the package name.
        packageManager.queryIntentActivities(launcherIntent, 0)
            .map { it.activityInfo.applicationInfo }
            .distinctBy { it.packageName }
            .filter { it.packageName != context.packageName }
            .map { info ->
                AppInfo(
                    packageName = info.packageName,
                    appName = info.loadLabel(packageManager).toString(),
                    icon = toPng(info.loadIcon(packageManager)),
                )
            }
            .sortedBy { it.appName.lowercase() }
            .toMutableList()
    }

    suspend fun getExcludedApps(): List<AppInfo> {
        val excluded = getExcludedPackages()
        // A stored package that is no longer installed is left out of the result, but it stays in
        // preferences until it is deleted.
        return getAllApps().filter { it.packageName in excluded }.toMutableList()
    }

    suspend fun addApp(app: AppInfo) = withContext(Dispatchers.IO) {
        // Adding a package already stored, or deleting one that is absent, writes the same set
        // back. commit() blocks until written, which is why this runs on IO.
        preferences.edit().putStringSet(KEY_EXCLUDED_APPS, getExcludedPackages() + app.packageName).commit()
        Unit
    }

    suspend fun deleteApp(app: AppInfo) = withContext(Dispatchers.IO) {
        preferences.edit().putStringSet(KEY_EXCLUDED_APPS, getExcludedPackages() - app.packageName).commit()
        Unit
    }

    private fun toPng(drawable: Drawable): ByteArray {
        val bitmap = if (drawable is BitmapDrawable && drawable.bitmap != null) {
            drawable.bitmap
        } else {
            // Drawables without an intrinsic size report 0 or less, so they are drawn at 48 by 48
            // pixels.
            val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: ICON_SIZE
            val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: ICON_SIZE
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                val canvas = Canvas(it)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
        }
        return ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            it.toByteArray()
        }
    }

    companion object {
        const val FILE_NAME = "belsadex_exclusions"
        const val KEY_EXCLUDED_APPS = "KEY_EXCLUDED_APPS"
        private const val ICON_SIZE = 48
    }
}
