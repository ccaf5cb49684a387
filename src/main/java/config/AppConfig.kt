package config

import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType

/**
 * What the running build is, fixed at start-up by VpnApplication: the version name shown to the
 * user (a debug name when the debug panel set one), the store flavor and the backend environment.
 */
data class AppConfig(
    val appVersion: String,
    val flavorBuildType: FlavorBuildType,
    val appEnvironment: AppEnvironment,
)
