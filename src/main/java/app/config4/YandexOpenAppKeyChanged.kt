/*
 * Config change event carrying the new open-app key as a string.
 */
package app.config4

data class YandexOpenAppKeyChanged(val newField: String) : ConfigChange()
