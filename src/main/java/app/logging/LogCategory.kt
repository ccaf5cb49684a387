package app.logging

/**
 * Category of an ad log line; key is the name shown for the category's tab.
 */
enum class LogCategory(val key: String) {
    INIT("Init"),
    BANNER("Banner"),
    INTERSTITIAL("Interstitial"),
    OPEN_APP("OpenApp"),
    STATISTICS("Statistics"),
}
