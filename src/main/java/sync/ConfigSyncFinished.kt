package sync

import app.home.MenuButtonUpdater

/**
 * Config sync has finished.
 */
data object ConfigSyncFinished : MenuButtonUpdater()
