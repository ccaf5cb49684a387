/*
 * Carries edited connection duration text; handleEvent copies it into connectDuration.
 */
package app.config4

data class ConnectionDurationChanged(val newField: String) : ConfigChange()
