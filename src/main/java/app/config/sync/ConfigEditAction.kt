package app.config.sync

import app.home.MenuButtonUpdater

/**
 * The "edit" entry picked in a config's menu.
 */
data object ConfigEditAction : MenuButtonUpdater()
