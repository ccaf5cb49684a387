package com.brivofen.viewmodel

/**
 * The destination and keyValue both take part in data class equality.
 */
data class ReplaceToRootWithArgument(
    val direction: String,
    val keyValue: Pair<String, Any?>
) : NavigationCommand()
