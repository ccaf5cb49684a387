package app.di5

/**
 * The VPN library's request signer, handed to it through the module builder and the service
 * locator.
 */
object RequestSigner {
    /** True for the PROD build type; set by the Application before the signer is handed on. */
    var isProduction: Boolean = false
}
