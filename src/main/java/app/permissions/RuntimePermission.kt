package app.permissions

import app.util2.AppUtils

/**
 * Data class: instances with the same permission string compare equal.
 */
data class RuntimePermission(val value: String) : AppUtils()
