package com.brivofen.viewmodel

/**
 * The destination is passed as a plain string; equal strings give equal commands.
 */
data class ReplaceCurrent(
    val direction: String
) : NavigationCommand()
