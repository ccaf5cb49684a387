package app.popup2

/**
 * Kind of a popup. The order matters: PopupManager picks the rule by ordinal, 0 for DEFAULT and 1
 * for BLOCKER.
 */
enum class PopupType {
    DEFAULT,
    BLOCKER,
}
