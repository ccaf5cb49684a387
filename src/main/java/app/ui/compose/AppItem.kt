package app.ui.compose

import app.model2.AppInfo

/**
 * An app's exclude/include button was clicked on the all-apps screen.
 */
data class AppItem(val app: AppInfo)
