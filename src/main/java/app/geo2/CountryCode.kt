package app.geo2

/**
 * Country codes the app treats specially, in the lower-case ISO form used by the country table.
 */
enum class CountryCode(val code: String) {
    Russia("ru"),
}
