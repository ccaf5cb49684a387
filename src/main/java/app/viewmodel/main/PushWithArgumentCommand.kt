package app.viewmodel.main

import com.brivofen.viewmodel.NavigationCommand

/**
 * Like PushCommand, but it also carries key; equality compares both fields.
 */
data class PushWithArgumentCommand(
    val direction: String,
    val key: Pair<String, Any?>
) : NavigationCommand()
