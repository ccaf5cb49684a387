/*
 * Creates rewarded loaders that all share one FyberInitializer, built on the first createProvider
 * call.
 */
package com.yandex.mobile.ads.mediation.digitalturbine

internal class DigitalTurbineProviderFactory : PremiumConfig {

    private val store by lazy {
        FyberInitializer()
    }

    override fun createProvider() = RewardedLoader(store)
}
