/*
 * Snapshot of one prompt's flags, which PermissionRequester replaces through copy.
 */
package app.permissions

data class PermissionState(
    val permission: AppPermission,
    val allowAsking: Boolean,
    val askPermission: Boolean,
    val navigateToSetting: Boolean
)
