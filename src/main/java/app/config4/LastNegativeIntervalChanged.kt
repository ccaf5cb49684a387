/*
 * Config change event carrying the new last-negative-interval value as a string.
 */
package app.config4

data class LastNegativeIntervalChanged(val newField: String) : ConfigChange()
