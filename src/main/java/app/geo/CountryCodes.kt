package app.geo

/**
 * Countries the app treats specially, with their ISO 3166-1 alpha-2 code (compared with the
 * geolocation's isoCode, ignoring case).
 */
enum class CountryCodes(val code: String) {
    Russia("RU"),
}
