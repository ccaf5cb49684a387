/*
 * Groups the test ids for a flag, a title and a description, each of which can be left out.
 */
package ui.inputcontrols

data class TestIdPack(
    val flagId: String = "",
    val titleId: String = "",
    val descriptionId: String = "",
)
