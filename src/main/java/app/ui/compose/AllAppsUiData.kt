package app.ui.compose

import app.model2.AppInfo
import kotlinx.collections.immutable.ImmutableList

/**
 * The all-apps screen's state: every installed app that may be excluded, each marked (enabled)
 * when it is excluded from the VPN already.
 */
data class AllAppsUiData(val apps: ImmutableList<AppInfo>)
