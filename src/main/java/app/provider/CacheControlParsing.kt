@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.provider

import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.internal.toNonNegativeInt

public fun parseCacheControl(headers: Headers): CacheControl {
    var noCache = false
    var noStore = false
    // -1 marks a numeric directive as absent. Unknown directives are ignored and leave
    // every field unchanged.
    var maxAgeSeconds = -1
    var sMaxAgeSeconds = -1
    var isPrivate = false
    var isPublic = false
    var mustRevalidate = false
    var maxStaleSeconds = -1
    var minFreshSeconds = -1
    var onlyIfCached = false
    var noTransform = false
    var immutable = false

    var canUseHeaderValue = true
    var headerValue: String? = null

    val size = headers.size
    for (i in 0 until size) {
        val name = headers.name(i)
        val value = headers.value(i)

        when {
            name.equals("Cache-Control", ignoreCase = true) -> {
                // A second Cache-Control header still has its directives parsed, but the
                // raw value is dropped because it would no longer cover both headers.
                if (headerValue != null) {
                    canUseHeaderValue = false
                } else {
                    headerValue = value
                }
            }

            name.equals("Pragma", ignoreCase = true) -> {
                canUseHeaderValue = false
            }

            else -> {
                continue
            }
        }

        var pos = 0
        val length = value.length
        while (pos < length) {

            val tokenStart = pos
            while (pos < length && value[pos] !in "=,;") {
                pos++
            }
            val directive = value.substring(tokenStart, pos).trim()

            var parameter: String?
            if (pos < length && value[pos] != ',' && value[pos] != ';') {
                pos++

                // Skip spaces and tabs after '='.
                while (pos < length && (value[pos] == ' ' || value[pos] == '\t')) {
                    pos++
                }

                // A quoted parameter runs to the next '"' and keeps any commas inside it.
                // For example, private="a,b" gives the parameter a,b. The position then
                // moves past the closing quote.
                if (pos < length && value[pos] == '"') {
                    pos++
                    val parameterStart = pos
                    pos = value.indexOf('"', pos).let { if (it == -1) length else it }
                    parameter = value.substring(parameterStart, pos)
                    pos++

                } else {
                    val parameterStart = pos
                    while (pos < length && value[pos] !in ",;") {
                        pos++
                    }
                    parameter = value.substring(parameterStart, pos).trim()
                }
            } else {
                // This steps over the ',' or ';' (or past the end), so the next pass
                // starts at the following directive.
                pos++
                parameter = null
            }

            // Assign based on directive.
            when {
                "no-cache".equals(directive, ignoreCase = true) -> {
                    noCache = true
                }
                "no-store".equals(directive, ignoreCase = true) -> {
                    noStore = true
                }
                "max-age".equals(directive, ignoreCase = true) -> {
                    maxAgeSeconds = parameter.toNonNegativeInt(-1)
                }
                "s-maxage".equals(directive, ignoreCase = true) -> {
                    sMaxAgeSeconds = parameter.toNonNegativeInt(-1)
                }
                "private".equals(directive, ignoreCase = true) -> {
                    isPrivate = true
                }
                "public".equals(directive, ignoreCase = true) -> {
                    isPublic = true
                }
                "must-revalidate".equals(directive, ignoreCase = true) -> {
                    mustRevalidate = true
                }
                "max-stale".equals(directive, ignoreCase = true) -> {
                    // Unlike the other numeric directives, a max-stale that can't be read
                    // falls back to Int.MAX_VALUE, meaning any staleness is accepted, not
                    // -1 for absent.
                    maxStaleSeconds = parameter.toNonNegativeInt(Int.MAX_VALUE)
                }
                "min-fresh".equals(directive, ignoreCase = true) -> {
                    minFreshSeconds = parameter.toNonNegativeInt(-1)
                }
                "only-if-cached".equals(directive, ignoreCase = true) -> {
                    onlyIfCached = true
                }
                "no-transform".equals(directive, ignoreCase = true) -> {
                    noTransform = true
                }
                "immutable".equals(directive, ignoreCase = true) -> {
                    immutable = true
                }
            }
        }
    }

    if (!canUseHeaderValue) {
        headerValue = null
    }
    return CacheControl(
        noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic,
        mustRevalidate, maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform,
        immutable, headerValue
    )
}
