/*
 * Carries edited after-connect interval text; handleEvent copies it into afterConnectInterval.
 */
package app.config4

data class AfterConnectIntervalChanged(val newField: String) : ConfigChange()
