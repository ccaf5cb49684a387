/*
 * NavigationCommand subtype with a direction string; equality compares that string.
 */
package app.viewmodel.main

import com.brivofen.viewmodel.NavigationCommand

data class ReplaceAllCommand(
    val direction: String
) : NavigationCommand()
