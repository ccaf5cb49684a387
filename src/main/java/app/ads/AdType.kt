package app.ads

/**
 * The ad formats the app's ad layer tells apart (the switch map in app.adtype.AdFormatMap maps
 * them to its cases).
 */
enum class AdType {
    BANNER,
    INTERSTITIAL,
    REWARDED,
}
