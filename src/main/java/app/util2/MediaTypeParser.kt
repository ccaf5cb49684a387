package app.util2

import http.MediaType
import java.util.Locale

fun parseMediaType(string: String): MediaType {
    val typeSubtype = MediaType.typeSubtypePattern.matcher(string)
    // lookingAt anchors the match at the start only; the rest is left to the parameter loop.
    if (!typeSubtype.lookingAt()) throw IllegalArgumentException("No subtype found for: \"" + string + "\"")
    val type = typeSubtype.group(1).lowercase(Locale.US)
    val subtype = typeSubtype.group(2).lowercase(Locale.US)

    val parameterNamesAndValues = mutableListOf<String>()
    val parameter = MediaType.parameterPattern.matcher(string)
    var s = typeSubtype.end()
    while (s < string.length) {
        // region plus lookingAt require each parameter match to begin exactly at s, so any
        // unmatched text throws.
        parameter.region(s, string.length)

        if (!parameter.lookingAt()) {
            throw IllegalArgumentException("Parameter is not formatted correctly: \"" + string.substring(s) + "\" for: \"" + string + "\"")
        }

        val name = parameter.group(1)
        // A match without a name consumes its text and adds nothing.
        if (name == null) {
            s = parameter.end()
            continue
        }

        val token = parameter.group(2)
        var value = if (token == null) {
            parameter.group(3)
        }
        else if (token.startsWith("'") && token.endsWith("'") && token.length > 2) {
            // A 'single-quoted' token has its quotes stripped.
            token.substring(1, token.length - 1)
        }
        else {
            token
        }

        // Names and values alternate in the list, as [name0, value0, name1, value1], and names
        // keep their case.
        parameterNamesAndValues.add(name)
        parameterNamesAndValues.add(value)

        s = parameter.end()
    }

    return MediaType(string, parameterNamesAndValues.toTypedArray())
}

fun String.toMediaTypeOrNull(): MediaType? {
    return try {

        parseMediaType(this)
    } catch (_: IllegalArgumentException) {
        null
    }
}
