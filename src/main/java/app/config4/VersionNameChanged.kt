/*
 * Config change event carrying the new version name as a string.
 */
package app.config4

data class VersionNameChanged(val newField: String) : ConfigChange()
