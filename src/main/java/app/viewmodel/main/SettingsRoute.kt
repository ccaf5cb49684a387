package app.viewmodel.main

import com.brivofen.viewmodel.NavigationCommand

/**
 * Back to the home screen, which stays.
 */
data object SettingsRoute : NavigationCommand()
