/*
 * Config change event carrying the new open-app interval value as a string.
 */
package app.config4

data class OpenAppIntervalChanged(val newField: String) : ConfigChange()
