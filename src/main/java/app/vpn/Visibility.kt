package app.vpn

/**
 * Whether the tunnel's notification shows its action buttons, chosen per app preset. [key] is the
 * value handed to the tunnel service as the action-visibility extra.
 */
enum class Visibility(val key: Int) {
    NOT_VISIBLE(0),
    VISIBLE(1),
    VISIBLE_PREMIUM(2)
}
