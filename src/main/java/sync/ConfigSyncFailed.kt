package sync

import app.home.MenuButtonUpdater

/**
 * Config sync has failed.
 */
data object ConfigSyncFailed : MenuButtonUpdater()
