package app.settings

import location.LocationType

/**
 * Start with the server recommended for the user's country (stored as "2").
 */
data object LocationType2 : LocationType {
    override val id: Any = "2"
}
