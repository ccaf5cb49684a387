package valderia

/**
 * Ad network serving the app's ads. [key] is the value stored under
 * "AdvertisementRepositoryImpl.KEY_AD_NETWORK" and used as the Koin qualifier of each network's
 * ad API.
 */
enum class AdNetwork(val key: String) {
    Google("google"),
    Yandex("yandex"),
}
