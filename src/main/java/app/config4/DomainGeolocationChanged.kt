/*
 * Carries edited geolocation domain text; handleEvent copies it into domainGeolocation.
 */
package app.config4

data class DomainGeolocationChanged(val newField: String) : ConfigChange()
