/*
 * Supplies app entries for an exceptions list: a flow of the stored exceptions read through the
 * holder's delegate, and a scan of installed packages to pick from. Both yield ExceptedApp values
 * of package name, label and icon bytes. The scan loads each icon from the package manager and
 * compresses it to JPEG.
 */
package app.exceptions

import android.app.Application
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import app.holder.ValueHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import valneria.ExceptedApp
import java.io.ByteArrayOutputStream

data class AppExceptionsInteractor(
    val appContext: Application,
    val appExceptionsRepository: ValueHolder
) {


    /**
     * The stored exceptions as ExceptedApps; emits again after each change of the table.
     */
    fun exceptionsFlow(): Flow<List<ExceptedApp>> = appExceptionsRepository.delegate.observeAll()
        .map { rows -> rows.map { ExceptedApp(packageName = it.pkgId, name = it.name, icon = it.icon) } }

    /**
     * Runs synchronously over every installed package, loading and compressing one icon for each
     * package kept.
     */
    fun getInstalledAppInfos(): List<ExceptedApp> {

        val arrayOfPackages = ArrayList<ExceptedApp>()
        val packageManager = appContext.baseContext.packageManager

        // A package with null applicationInfo is dropped, because the let then yields null and
        // null == true is false.
        val allPacks = packageManager.getInstalledPackages(0)
            .filter { packageInfo ->
                packageInfo.applicationInfo?.let { appInfo ->
                    val isChecked = KnownApp.entries.any { it.packageName == packageInfo.packageName }
                    // System apps and this app are listed only when they are known apps
                    if ((appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0 || appContext.baseContext.packageName == packageInfo.packageName) isChecked else true
                } == true
            }.map {
                val packageName = it.packageName
                val icon = it.applicationInfo?.loadIcon(packageManager)
                // Packages without applicationInfo were filtered out above, so loadIcon has run
                // here and the !! holds.
                val jpgBytes = icon!!.drawableToJpegBytes()
                val name = it.applicationInfo?.loadLabel(packageManager)?.toString()
                ExceptedApp(
                    packageName = packageName,
                    name = name ?: packageName,
                    icon = jpgBytes
                )
            }
        arrayOfPackages.addAll(
            allPacks
        )
        return arrayOfPackages

    }

    private fun Drawable.drawableToJpegBytes(): ByteArray {
        val bitmap = this.toBitmap()
        val byteArrayOutputStream = ByteArrayOutputStream()
        // JPEG has no alpha channel, so transparent icon areas lose their transparency; 100 is the
        // highest quality setting.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        return byteArrayOutputStream.toByteArray()
    }
}
