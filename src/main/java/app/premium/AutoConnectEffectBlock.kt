package app.premium

/**
 * Size variant of the home timer block: Small on compact-width screens, Default elsewhere.
 */
enum class AutoConnectEffectBlock {
    Default,
    Small,
}
