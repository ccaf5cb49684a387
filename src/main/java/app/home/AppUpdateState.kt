/*
 * Pairs an update url with a force flag and compares them by value. With url hash h, a forced
 * update hashes to 31*h + 1231 and an optional one to 31*h + 1237.
 */
package app.home

class AppUpdateState(
    val url: String,
    val isForce: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppUpdateState) return false
        if (url != other.url) return false
        if (isForce != other.isForce) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + isForce.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppUpdateState(url=$url, isForce=$isForce)"
    }
}
