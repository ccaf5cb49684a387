package com.brivofen.core.config

import com.brivofen.globalconfig.build.AppEnvironment
import com.brivofen.globalconfig.build.FlavorBuildType

/**
 * The build facts the application registers once at start: the version name shown to the user,
 * the store flavor and the environment (build type).
 */
class AppConfig(
    val appVersion: String,
    val flavorBuildType: FlavorBuildType,
    val appEnvironment: AppEnvironment,
)
