/*
 * Pairs a width and a height, both AppHelpers, and DEFAULT uses IconView for each.
 */
package app.size

import app.vpn.utils.AppHelpers

data class Size2 (
    val width: AppHelpers,
    val height: AppHelpers
) {
    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        val DEFAULT = Size2(
            width = IconView,
            height = IconView
        )
    }
}
