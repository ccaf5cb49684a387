package com.brivofen.viewmodel

import android.content.Intent

/**
 * Intent does not override equals, so two ToIntent commands are equal only for the same Intent
 * instance.
 */
data class ToIntent(
    val intent: Intent
) : NavigationCommand()
