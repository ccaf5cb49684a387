package com.brivofen.viewmodel

/**
 * Like Push, but it also carries keyValue; equality compares both fields.
 */
data class PushWithArgument(
    val direction: String,
    val keyValue: Pair<String, Any?>
) : NavigationCommand()
