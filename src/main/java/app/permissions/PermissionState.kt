package app.permissions

import app.util2.AppUtils

/**
 * Immutable snapshot; PermissionRequester replaces it only through copy() in its StateFlow.
 */
data class PermissionState(
    val permission: AppUtils,
    val allowAsking: Boolean,
    val askPermission: Boolean,
    val navigateToSetting: Boolean
)
