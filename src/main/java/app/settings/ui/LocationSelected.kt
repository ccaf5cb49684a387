/*
 * Selection event that carries a location id, with equality, hash code and text form all based on
 * that id alone.
 */
package app.settings.ui

internal class LocationSelected(val id: String) : SelectionEvent() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationSelected) return false
        if (id != other.id) return false
        return true
    }
    override fun hashCode(): Int {
        return id.hashCode()
    }
    override fun toString(): String {
        return "LocationSelected(id=$id)"
    }

}
