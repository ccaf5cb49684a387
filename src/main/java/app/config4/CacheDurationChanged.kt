/*
 * Carries edited cache duration text; handleEvent copies it into cacheDuration for Apply.
 */
package app.config4

data class CacheDurationChanged(val newField: String) : ConfigChange()
