/*
 * Runs bannerLoadCoroutine for this coordinator on Dispatchers.Main, where its views are created
 * and attached.
 */
package app.ads

import android.view.ViewGroup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AdShowCoordinator.bannerLoadLauncher(viewGroup: ViewGroup, widthDp: Int, heightDp: Int)
= withContext(Dispatchers.Main) {
bannerLoadCoroutine(this@bannerLoadLauncher, viewGroup, widthDp, heightDp)
}
