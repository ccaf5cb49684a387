package app.remoteconfig

/**
 * Where remote configuration comes from. [key] names the source's ConfigFetcher in Koin: the
 * fetcher is registered and looked up under this name.
 */
enum class RemoteConfigSource(val key: String) {
    Firebase("firebase"),
}
