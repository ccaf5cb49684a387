/*
 * Chooses a Bigo AdSize for a banner. The server width and height win when both are present;
 * otherwise the local pair is used. The chosen pair must fit the screen and is then matched to the
 * largest fixed Bigo size that fits inside it.
 */
package com.yandex.mobile.ads.mediation.banner.size

import com.yandex.mobile.ads.mediation.base.BigoAdsMediationDataParser
import sg.bigo.ads.api.AdSize

internal class BigoAdsAdSizeConfigurator(
    private val bannerSizeUtils: BigoAdsBannerSizeUtils = BigoAdsBannerSizeUtils()
) {

    fun calculateAdSize(dataParser: BigoAdsMediationDataParser): AdSize? {
        val serverAdWidth = dataParser.parseServerAdWidth()
        val serverAdHeight = dataParser.parseServerAdHeight()
        val localAdWidth = dataParser.parseLocalAdWidth()
        val localAdHeight = dataParser.parseLocalAdHeight()

        // If only one server dimension is set, the whole server pair is ignored and the local pair
        // decides, even when a local value is null.
        return if (shouldUseServerAdSize(serverAdWidth, serverAdHeight)) {
            calculateAdSize(serverAdWidth, serverAdHeight)
        } else {
            calculateAdSize(localAdWidth, localAdHeight)
        }
    }

    fun calculateAdSize(width: Int?, height: Int?): AdSize? {
        // A missing dimension means no size at all, rather than a default.
        if (width == null || height == null) {
            return null
        }

        val bannerSize = BigoAdsBannerSize(width = width, height = height)
        if (!bannerSizeUtils.isBannerFitInScreenBounds(bannerSize)) {
            return null
        }

        // Keys each Bigo constant by its width and height so the matched BigoAdsBannerSize can be
        // mapped back to its AdSize. The result is null when none of these fit within the request.
        val availableAdSizes = listOf(
            AdSize.BANNER,
            AdSize.LARGE_BANNER,
            AdSize.MEDIUM_RECTANGLE,
            AdSize.LARGE_RECTANGLE
        ).associateBy { BigoAdsBannerSize(width = it.width, height = it.height) }

        return bannerSizeUtils.findLargestSupportedSize(
            requested = bannerSize,
            supported = availableAdSizes.keys
        )?.let { availableAdSizes[it] }
    }

    private fun shouldUseServerAdSize(width: Int?, height: Int?): Boolean {
        return width != null && height != null
    }

}
