/*
 * Represents a changed string value as a ConfigChange, equal by newField.
 */
package app.config4

data class GoogleBannerKeyChanged(val newField: String) : ConfigChange()
