package valderia

/**
 * Ad format the app shows; [ValdeRia] counts loads and shows per type.
 */
enum class AdType {
    BANNER,
    INTERSTITIAL,
    OPEN_APP,
}
