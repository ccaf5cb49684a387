package app.popup2

/**
 * How often a popup may show: ONCE per popup id, or MANY times.
 */
enum class DisplayType {
    ONCE,
    MANY,
}
