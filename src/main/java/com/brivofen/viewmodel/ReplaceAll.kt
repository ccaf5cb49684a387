package com.brivofen.viewmodel

/**
 * The destination is passed as a plain string; equal strings give equal commands.
 */
data class ReplaceAll(
    val direction: String
) : NavigationCommand()
