package app.viewmodel.main

import com.brivofen.viewmodel.NavigationCommand

/**
 * A navigation command whose only payload is key; equality compares key.
 */
data class BackWithArgumentCommand(
    val key: Pair<String, Any?>
) : NavigationCommand()
