/*
 * Event carrying the text the name field reported on change.
 */
package app.configs.importer

internal data class OnNameChange(
    val value: String,
) : ImportEvent()
