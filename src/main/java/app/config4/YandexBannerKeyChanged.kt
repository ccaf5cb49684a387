/*
 * Config change event carrying the new banner key as a string.
 */
package app.config4

data class YandexBannerKeyChanged(val newField: String) : ConfigChange()
