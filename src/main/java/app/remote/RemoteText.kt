package app.remote

import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the body at [url] as text (UTF-8) off the main thread; a failed connection or read
 * comes back as a failed Result.
 */
suspend fun loadText(url: String): Result<String> = withContext(Dispatchers.IO) {
    runCatching {
        URL(url).openStream().bufferedReader(Charsets.UTF_8).use { it.readText() }
    }
}
