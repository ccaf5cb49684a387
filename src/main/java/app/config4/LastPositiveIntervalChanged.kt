/*
 * Config change event carrying the new last-positive-interval value as a string.
 */
package app.config4

data class LastPositiveIntervalChanged(val newField: String) : ConfigChange()
