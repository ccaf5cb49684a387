/*
 * Wraps one new string setting as a ConfigChange data class.
 */
package app.config4

data class FirstShowIntervalChanged(val newField: String) : ConfigChange()
