package app.url

import io.ktor.http.URLBuilder
import io.ktor.http.appendEncodedPathSegments

/**
 * Appends [path] ("ip", "getPage/...?return_content=true") to the builder's path as it is written,
 * without encoding, so a query written into it stays a query.
 */
fun URLBuilder.appendPath(path: String): URLBuilder = appendEncodedPathSegments(path)
