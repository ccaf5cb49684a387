/*
 * Carries edited CDN domain text; handleEvent copies it into domainCdn.
 */
package app.config4

data class DomainCdnChanged(val newField: String) : ConfigChange()
