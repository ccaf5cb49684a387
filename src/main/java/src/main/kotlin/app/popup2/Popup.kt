/*
 * Holds one popup's id, kinds, country and two Translation texts.
 */
package app.popup2

data class Popup(
    val id: String,
    val type: PopupCategory,
    val displayType: DisplayType,
    val popupType: PopupType,
    val country: String,
    val ru: Translation,
    val en: Translation
)
