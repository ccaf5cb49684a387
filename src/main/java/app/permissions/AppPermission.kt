package app.permissions

/**
 * A permission the app asks the user for: a [RuntimePermission] or the [VpnPermission] consent.
 */
sealed class AppPermission
