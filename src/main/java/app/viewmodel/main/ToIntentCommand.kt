/*
 * NavigationCommand subtype that wraps an Android Intent for the UI to start.
 */
package app.viewmodel.main

import com.brivofen.viewmodel.NavigationCommand

import android.content.Intent

data class ToIntentCommand(
    val intent: Intent
) : NavigationCommand()
