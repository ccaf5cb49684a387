package app.settings

import location.LocationType

/**
 * Start with the last used server (stored as "1").
 */
data object LocationType1 : LocationType {
    override val id: Any = "1"
}
