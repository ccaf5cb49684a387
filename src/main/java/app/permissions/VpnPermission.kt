package app.permissions

/**
 * The VPN consent, asked through VpnService.prepare rather than as a runtime permission.
 */
data object VpnPermission : AppPermission()
