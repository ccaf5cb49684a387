/*
 * Carries edited ads connection duration text, which handleEvent copies into adsConnectDuration.
 */
package app.config4

data class AdsConnectionDurationChanged(val newField: String) : ConfigChange()
