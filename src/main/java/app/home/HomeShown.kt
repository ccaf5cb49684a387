package app.home

/**
 * Sent each time the home screen is shown. It has no fields, so all instances are equal.
 */
class HomeShown : MenuButtonUpdater() {
    override fun equals(other: Any?): Boolean = other is HomeShown

    override fun hashCode(): Int = HomeShown::class.java.name.hashCode()

    override fun toString(): String = "HomeShown"
}
