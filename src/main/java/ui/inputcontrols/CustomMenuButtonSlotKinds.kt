package ui.inputcontrols

/** Slot kind of a CustomMenuButtonSlot drawn before the text. */
const val CUSTOM_MENU_BUTTON_ICON_SLOT_KIND_LEADING = 0

/** Slot kind of a CustomMenuButtonSlot drawn after the text. */
const val CUSTOM_MENU_BUTTON_ICON_SLOT_KIND_TRAILING = 1
