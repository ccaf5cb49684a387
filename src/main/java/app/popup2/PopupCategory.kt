package app.popup2

/**
 * Audience of a popup: everyone, free users only, or premium users only.
 */
enum class PopupCategory {
    ALL,
    FREE,
    PREMIUM,
}
