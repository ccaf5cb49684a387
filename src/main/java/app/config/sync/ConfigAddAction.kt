package app.config.sync

import app.home.MenuButtonUpdater

/**
 * A config menu entry other than "edit" picked: adds a config.
 */
data object ConfigAddAction : MenuButtonUpdater()
