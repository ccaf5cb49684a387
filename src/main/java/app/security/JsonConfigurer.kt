/*
 * Sets a Json builder to accept loose input: unknown keys are ignored, unquoted values are
 * accepted and unfit values take property defaults.
 */
package app.security

import kotlinx.serialization.json.JsonBuilder

object JsonConfigurer : (JsonBuilder) -> Unit {

    override fun invoke(builder: JsonBuilder) {
        builder.explicitNulls = false
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
        builder.coerceInputValues = true
    }

}
