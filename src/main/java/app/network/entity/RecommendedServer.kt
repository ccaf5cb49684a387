/*
 * Pairs a country's name and code with three nullable recommended server strings; it carries no
 * Serializable annotation.
 */
package app.network.entity

data class RecommendedServer(
    val countryName: String?,
    val countryCode: String?,
    val recommendedServer1: String?,
    val recommendedServer2: String?,
    val recommendedServer3: String?,
)
