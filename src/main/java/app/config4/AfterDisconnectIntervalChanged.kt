/*
 * Carries edited after-disconnect interval text; handleEvent copies it into
 * afterDisconnectInterval.
 */
package app.config4

data class AfterDisconnectIntervalChanged(val newField: String) : ConfigChange()
