package app.exceptions.ui

import app.model2.AppInfo
import kotlinx.collections.immutable.PersistentList

/**
 * The app-exceptions screen's state: the installed apps, each marked whether it is excluded from
 * the VPN.
 */
data class AppExceptionsState(val apps: PersistentList<AppInfo>)
