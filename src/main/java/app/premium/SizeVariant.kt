package app.premium

/**
 * Size variant of a component.
 */
enum class SizeVariant {
    Default,
    Small,
}
