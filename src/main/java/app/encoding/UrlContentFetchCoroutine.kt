/*
 * Fetches a URL's body as text with a GET on the IO dispatcher and wraps it in a Result. Any
 * exception becomes Result.failure, including timeouts and HTTP error statuses that make
 * inputStream throw.
 */
package app.encoding

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UrlContentFetchCoroutine(url: String): Result<String> = withContext(Dispatchers.IO) {
    try {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        connection.connectTimeout = 10000

        Result.success(
            connection.inputStream.bufferedReader().use { reader ->
                StringBuilder().apply {
                    // appendLine adds a line break after every line, so non-empty text always ends
                    // with a newline.
                    reader.lines().forEach { appendLine(it) }
                }.toString()
            }
        )
    } catch (e: Exception) {
        Result.failure(e)
    }
}
