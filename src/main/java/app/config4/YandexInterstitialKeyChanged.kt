/*
 * Config change event carrying the new interstitial key as a string.
 */
package app.config4

data class YandexInterstitialKeyChanged(val newField: String) : ConfigChange()
