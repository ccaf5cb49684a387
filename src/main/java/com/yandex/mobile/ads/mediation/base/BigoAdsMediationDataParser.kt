package com.yandex.mobile.ads.mediation.base

/**
 * Reads the banner size from the mediation extras: the server's as strings, the app's as ints.
 */
internal class BigoAdsMediationDataParser(
    private val localExtras: Map<String, Any?>,
    private val serverExtras: Map<String, String>
) {

    fun parseServerAdWidth(): Int? = serverExtras[WIDTH_KEY]?.toIntOrNull()

    fun parseServerAdHeight(): Int? = serverExtras[HEIGHT_KEY]?.toIntOrNull()

    fun parseLocalAdWidth(): Int? = localExtras[WIDTH_KEY] as? Int

    fun parseLocalAdHeight(): Int? = localExtras[HEIGHT_KEY] as? Int

    private companion object {
        const val WIDTH_KEY = "width"
        const val HEIGHT_KEY = "height"
    }
}
