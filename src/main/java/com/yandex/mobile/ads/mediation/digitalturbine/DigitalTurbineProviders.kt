/*
 * Holds single shared instances of the DigitalTurbine factories and consent objects.
 */
package com.yandex.mobile.ads.mediation.digitalturbine

internal object DigitalTurbineProviders {

    /**
     * Built eagerly, and separate from the FyberInitializer that each factory builds for itself.
     */
    val store = FyberInitializer()

    val adapterFactory = DigitalTurbineAdapterFactory()

    val providerFactory = DigitalTurbineProviderFactory()

    val consentProvider = DigitalTurbineConsentProvider()

    /**
     * Created only on first access.
     */
    val consentHandler: ButtonGroup by lazy {
        DigitalTurbineConsentHandler()
    }
}
