package app.geo2

import android.icu.util.TimeZone

/**
 * The countries whose users get country-specific content (base URL, servers, ads), found from
 * the device time zone.
 */
enum class ContentMode {
    RU,
    BY,
    OM,
    AE,
    US,
    BR,
    CA,
    MX,
    JP,
    KR,
    DE,
    NL;

    /**
     * True for the Arabic-speaking countries.
     */
    val isArabicTimeZone: Boolean
        get() = this == OM || this == AE

    /**
     * True for the countries served from the server pool (RU and OM).
     */
    val isPoolTimeZone: Boolean
        get() = this == RU || this == OM

    companion object {
        /**
         * The country of the time zone with this id (e.g. "Europe/Moscow" gives RU), or null for
         * an unknown id or a country not listed here.
         */
        fun fromId(id: String): ContentMode? {
            val region = runCatching { TimeZone.getRegion(id) }.getOrNull() ?: return null
            return entries.firstOrNull { it.name == region }
        }
    }
}
