package com.brivofen.globalconfig.build

/**
 * The store the build is made for; VpnApplication picks it from the flavor's name.
 */
enum class FlavorBuildType { PLAY_MARKET, AMAZON, HUAWEI, FREE_APK, NODE }
