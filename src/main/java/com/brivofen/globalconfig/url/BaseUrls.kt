package com.brivofen.globalconfig.url

/**
 * Built-in API base URL, used when no domain could be verified.
 */
object BaseUrls {
    private const val DEFAULT_API_URL = "https://api.service.example/"

    @JvmStatic
    fun defaultApiUrl(): String = DEFAULT_API_URL
}
