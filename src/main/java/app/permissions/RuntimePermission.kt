/*
 * Wraps a runtime permission string as an AppPermission for PermissionRequester.
 */
package app.permissions

data class RuntimePermission(val value: String) : AppPermission()
