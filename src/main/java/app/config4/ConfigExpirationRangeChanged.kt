/*
 * Carries edited pool expiration range text, which Apply reads as min..max.
 */
package app.config4

data class ConfigExpirationRangeChanged(val newField: String) : ConfigChange()
