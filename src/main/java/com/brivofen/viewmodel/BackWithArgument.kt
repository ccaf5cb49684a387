package com.brivofen.viewmodel

/**
 * A navigation command whose only payload is keyValue; equality compares keyValue.
 */
data class BackWithArgument(
    val keyValue: Pair<String, Any?>
) : NavigationCommand()
