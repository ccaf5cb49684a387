/*
 * Carries edited telegraph domain text; handleEvent copies it into domainTelegraph.
 */
package app.config4

data class DomainTelegraphChanged(val newField: String) : ConfigChange()
