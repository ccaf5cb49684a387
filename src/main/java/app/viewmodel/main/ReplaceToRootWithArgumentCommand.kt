package app.viewmodel.main

import com.brivofen.viewmodel.NavigationCommand

/**
 * The destination and key both take part in data class equality.
 */
data class ReplaceToRootWithArgumentCommand(
    val direction: String,
    val key: Pair<String, Any?>
) : NavigationCommand()
