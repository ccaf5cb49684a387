package app.session2

import app.installation.LogLevel2
import zd.h

/**
 * Changing subscriber changes equals and hashCode, because data class equality covers every
 * constructor property, mutable ones included.
 */
data class Dependency(val mutex: h, var subscriber: LogLevel2? = null)
