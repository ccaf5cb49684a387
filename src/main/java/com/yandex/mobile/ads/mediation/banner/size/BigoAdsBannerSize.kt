/*
 * Holds a width and height as a value, with equality and hash built on both dimensions, so it can
 * act as a map key during size matching.
 */
package com.yandex.mobile.ads.mediation.banner.size

internal class BigoAdsBannerSize(val width: Int, val height: Int) {

    /**
     * Area ranks the fitting sizes; for example 300x250 gives 75000.
     */
    val area: Int = width * height

    fun isFitIn(maxWidth: Int, maxHeight: Int): Boolean {
        return width <= maxWidth && height <= maxHeight
    }

    override fun equals(other: Any?): Boolean {
        if (other !is BigoAdsBannerSize) {
            return false
        }

        return width == other.width && height == other.height
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        return result
    }

    override fun toString(): String {
        return "BannerSize(width = $width, height = $height)"
    }

}
