package app.home

/**
 * State of the home screen's banner ad: Disabled reserves no slot, and the placeholder stays over
 * the slot until the banner reaches Success.
 */
enum class BannerStatus {
    Disabled,
    Loading,
    Success,
}
