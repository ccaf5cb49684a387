/*
 * Builds a navigation route with the URL encoded as a single path segment, followed by the encoded
 * literal text null as a second segment.
 */
package app.webview

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

object WebViewRoutes {
    fun buildWebViewRoute(url: String): String {
        val encUrl = URLEncoder.encode(url, StandardCharsets.UTF_8.toString())
        val encTrigger = URLEncoder.encode("null", StandardCharsets.UTF_8.toString())
        return "web_view_route/$encUrl/$encTrigger"
    }
}
