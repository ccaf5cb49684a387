package sync

import app.home.MenuButtonUpdater

/**
 * Config sync is idle.
 */
data object ConfigSyncIdle : MenuButtonUpdater()
