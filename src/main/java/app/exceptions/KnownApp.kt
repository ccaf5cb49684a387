package app.exceptions

/**
 * Preinstalled (system) apps that the exceptions list still offers, since users commonly keep
 * them out of the VPN; other system apps are not listed.
 */
enum class KnownApp(val packageName: String) {
    CHROME("com.android.chrome"),
    YOUTUBE("com.google.android.youtube"),
    GMAIL("com.google.android.gm"),
    MAPS("com.google.android.apps.maps"),
    GOOGLE("com.google.android.googlequicksearchbox"),
    PLAY_STORE("com.android.vending"),
}
