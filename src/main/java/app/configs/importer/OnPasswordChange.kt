/*
 * Event carrying the text the password field reported on change.
 */
package app.configs.importer

internal data class OnPasswordChange(
    val value: String,
) : ImportEvent()
