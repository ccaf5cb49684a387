package sdk

/**
 * Which mediation host the Solrivia SDK runs under; sent along with its ad requests.
 */
enum class SdkPlugin {
    ADMOB,
}
