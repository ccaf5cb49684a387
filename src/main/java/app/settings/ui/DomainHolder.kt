package app.settings.ui

import app.settings.Settings2

/**
 * The stored connection settings the settings screen shows, kept in its state so that a change is
 * saved as a copy of them.
 */
data class DomainHolder(val settings: Settings2)
