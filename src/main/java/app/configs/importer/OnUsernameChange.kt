/*
 * Event carrying the text the username field reported on change.
 */
package app.configs.importer

internal data class OnUsernameChange(
    val value: String,
) : ImportEvent()
