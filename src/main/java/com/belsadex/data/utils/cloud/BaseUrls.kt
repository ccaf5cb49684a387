package com.belsadex.data.utils.cloud

import android.util.Base64
import androidx.annotation.Keep
import java.util.Random

/**
 * Each call returns one entry picked at random, so successive calls may give different base URLs.
 */
object BaseUrls {

    // Base64-encoded base URLs
    @Keep
    private val encodedUrls = listOf(
        "aHR0cHM6Ly93YWxudW0xLmNvbQ==",
        "aHR0cHM6Ly8yY2VyY2FzLmNvbQ==",
        "aHR0cHM6Ly9ub2tmdW4ubmV0",
        "aHR0cHM6Ly9kdWJzdG9sLmNvbQ==",
        "aHR0cHM6Ly9zYWx0ZWRxb3AuY29t",
        "aHR0cHM6Ly9iZWVudGVybi5vcmc=",
        "aHR0cHM6Ly9kb3RxNTUubmV0",
        "aHR0cHM6Ly9mb3JuZXQzLmNvbQ=="
    )

    fun getRandomUrl(): String {
        // nextInt(size) keeps the index in range; an empty list would throw.
        val decoded = Base64.decode(encodedUrls[Random().nextInt(encodedUrls.size)], Base64.DEFAULT)
        return String(decoded, Charsets.UTF_8)
    }
}
