package sync

import app.home.MenuButtonUpdater

/**
 * Config sync has started.
 */
data object ConfigSyncStarted : MenuButtonUpdater()
