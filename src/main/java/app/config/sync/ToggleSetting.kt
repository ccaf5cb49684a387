package app.config.sync

import app.home.MenuButtonUpdater

/**
 * A switch of the home-proxy screen turned to [value].
 */
data class ToggleSetting(val value: Boolean) : MenuButtonUpdater()
