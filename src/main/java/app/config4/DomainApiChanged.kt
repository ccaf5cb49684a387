/*
 * Carries edited API domain text; handleEvent copies it into domainApi.
 */
package app.config4

data class DomainApiChanged(val newField: String) : ConfigChange()
