/*
 * Checks a banner size against the screen and picks the best fitting size from a set.
 */
package com.yandex.mobile.ads.mediation.banner.size

import android.content.res.Resources
import kotlin.math.roundToInt

internal class BigoAdsBannerSizeUtils {

    fun findLargestSupportedSize(
        requested: BigoAdsBannerSize,
        supported: Collection<BigoAdsBannerSize>
    ): BigoAdsBannerSize? {
        // Keeps only sizes no wider and no taller than the request and returns the one with the
        // largest area. It returns null if the set is empty or nothing fits; on a tie, maxByOrNull
        // keeps the first.
        return supported
            .asSequence()
            .filter { it.isFitIn(maxWidth = requested.width, maxHeight = requested.height) }
            .maxByOrNull { it.area }
    }

    fun isBannerFitInScreenBounds(requested: BigoAdsBannerSize): Boolean {
        val displayMetrics = Resources.getSystem().displayMetrics
        // Pixels divided by density give the screen size in dp, rounded before comparison; for
        // example 1080 px at density 2.75 gives 392.7, which rounds to 393.
        val screenWidth = displayMetrics.widthPixels / displayMetrics.density
        val screenHeight = displayMetrics.heightPixels / displayMetrics.density
        return requested.isFitIn(
            maxWidth = screenWidth.roundToInt(),
            maxHeight = screenHeight.roundToInt()
        )
    }

}
