package dependencies

/** What the VPN library's services get from the host app: its analytics event hook. */
interface ServiceDependencies {
    /** Reports the library event [name] with its [params] (key to value) to the host app. */
    fun logEvent(name: String, params: List<Pair<String, Any>>)
}
