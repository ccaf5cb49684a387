package app.config.sync

import app.home.MenuButtonUpdater

/**
 * The config with this [id] was deleted.
 */
data class ConfigDeleted(val id: Long) : MenuButtonUpdater()
