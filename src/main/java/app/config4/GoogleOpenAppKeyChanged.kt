/*
 * Packs one new string value into a ConfigChange data class.
 */
package app.config4

data class GoogleOpenAppKeyChanged(val newField: String) : ConfigChange()
