package com.brivofen.feature.customconfig

/**
 * The user's saved configs as the home screen reaches them, through [repository].
 */
class CustomConfigRepository(val repository: CustomConfigStore)
