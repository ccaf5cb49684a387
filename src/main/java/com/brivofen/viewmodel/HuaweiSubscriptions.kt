package com.brivofen.viewmodel

/**
 * A navigation command with no payload; data object equality is by type.
 */
data object HuaweiSubscriptions : NavigationCommand()
