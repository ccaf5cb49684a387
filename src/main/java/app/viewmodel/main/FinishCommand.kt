package app.viewmodel.main

import com.brivofen.viewmodel.NavigationCommand

/**
 * A navigation command with no payload; data object equality is by type.
 */
data object FinishCommand : NavigationCommand()
