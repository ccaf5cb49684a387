/*
 * Holds a popup's title, description, optional button label and optional link, and compares popups
 * by the values of all four fields. A null buttonText or link equals only another null and adds 0
 * to the hash.
 */
package app.home

class AlertPopup(
    val title: String,
    val description: String,
    val buttonText: String?,
    val link: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlertPopup) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (buttonText != other.buttonText) return false
        if (link != other.link) return false
        return true
    }

    /**
     * Each step multiplies the running value by 31 and then adds the hash of the next field.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (buttonText?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AlertPopup(title=$title, description=$description, buttonText=$buttonText, link=$link)"
    }

}
