package app.viewmodel.main

import com.brivofen.viewmodel.NavigationCommand

/**
 * Back to the screen below; from the first screen it leaves the app.
 */
data object HomeRoute : NavigationCommand()
