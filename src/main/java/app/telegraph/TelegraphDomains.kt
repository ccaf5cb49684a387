/*
 * Holds three mutable, nullable domain strings, all null until set.
 */
package app.telegraph

data class TelegraphDomains(
    var domainApi: String? = null,
    var domainCdn: String? = null,
    var domainGapi: String? = null,
)
