package app.session2

import app.installation.LogLevel2
import kotlinx.coroutines.sync.Mutex

/**
 * Changing subscriber changes equals and hashCode, because data class equality covers every
 * constructor property, mutable ones included.
 */
data class Dependency(val mutex: Mutex, var subscriber: LogLevel2? = null)
