/*
 * Carries a single string id as one MenuButtonUpdater case.
 */
package app.home

data class OnChangeProtocol(
    val id: String,
) : MenuButtonUpdater()
