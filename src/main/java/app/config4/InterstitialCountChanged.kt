/*
 * Holds a changed setting as a string, even if it reads numeric.
 */
package app.config4

data class InterstitialCountChanged(val newField: String) : ConfigChange()
