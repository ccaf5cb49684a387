/*
 * Wraps a plain string in a TextValue through a single top-level function.
 */
package app.provider

import text.TextValue

public fun wrapString(string: String) = TextValue(string)
