/*
 * Holds three nullable, mutable strings read from the JSON keys domain_api, domain_cdn and
 * domain_gapi.
 */
package app.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DomainsResponse(
    @SerialName("domain_api")
    var domainApi: String?,
    @SerialName("domain_cdn")
    var domainCdn: String?,
    @SerialName("domain_gapi")
    var domainGapi: String?
)
