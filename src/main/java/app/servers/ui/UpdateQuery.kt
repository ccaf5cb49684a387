/*
 * Event carrying new search text, which is stored as the query.
 */
package app.servers.ui

public data class UpdateQuery(
    val value: String,
) : ServersEvent()
