/*
 * Loads the location with the given countryIsoCode flag, logs the outcome, and returns null when
 * loading throws.
 */
package app.splash

suspend fun SplashViewModel.fetchGeolocation(countryIsoCode: Boolean) = runCatching {
    geoLocator.container.config.loadLocation(countryIsoCode)
}.onSuccess {
    log("🌍 [Geolocation] ✅ Geolocation fetched successfully")
}.onFailure { e ->
    log("🌍 [Geolocation] ❌ Failed to fetch geolocation: ${e.message}")
    e.printStackTrace()
}.getOrNull()
