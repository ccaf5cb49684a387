/*
 * Carries a replacement string as a ConfigChange; copies compare by newField.
 */
package app.config4

data class GoogleInterstitialKeyChanged(val newField: String) : ConfigChange()
